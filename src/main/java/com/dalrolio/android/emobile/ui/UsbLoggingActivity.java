/*
 * Shows the USB serial log in one of two modes chosen with the source button. While live is true,
 * the log file is shown a page at a time: loadLog reads pageSize lines starting at offset through
 * UsbRWSerialService into logLines and rebuilds the text, and the up and down buttons move offset.
 * While live is false, logListener appends each message the service reports on the UI thread, up
 * to a line cap. The level spinner passes its position and logListener to the service, and the
 * clear button empties the log file and resets the counters.
 */
package com.dalrolio.android.emobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.usb.UsbRWSerialService;
import com.belberix.serial.ILogListener;

import java.util.ArrayList;
import java.util.List;

public class UsbLoggingActivity extends AppCompatActivity {
    /** The number of lines in the text control */
    public int lineCount = 0;

    /** The number of lines to skip before reading.  This allows for paging through the log. */
    public int offset = 0;

    /** The number of lines to read per page. */
    public int pageSize = 2000;

    /** True while paging through the log file, false while showing live log messages */
    public boolean live = true;

    /** True while a scroll to the bottom is already posted */
    public boolean scrollPending = false;

    public Button sourceButton;
    public Button clearButton;
    public Button upButton;
    public Button downButton;
    public Spinner levelSpinner;
    public ScrollView logScrollView;
    public TextView logText, offsetText, fileSizeText;
    /**
     * loadLog and updateLogText need this list, which is first created in onStart.
     */
    public List<String> logLines;


    public final void loadLog()
    {
        // Reusing the list means each load replaces the previous page instead of adding to it.
        logLines.clear();
        UsbRWSerialService.readLog(offset, pageSize, logLines);

        offsetText.setText(String.format("Offset: %d", offset));
        // The %,d pattern groups digits, so a size of 1234567 shows as "1,234,567".
        fileSizeText.setText("File size: " + String.format("%,d", UsbRWSerialService.getLogFileSize()));

        updateLogText();
    }
    public final void updateLogText()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < logLines.size(); i++)
            sb.append(logLines.get(i)).append("\n");
        logText.setText(sb.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_logging);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("eMobile  |  USB Logging");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        levelSpinner = findViewById(R.id.listLoggingLevel);
        upButton = findViewById(R.id.btnLogUp);
        downButton = findViewById(R.id.btnLogDown);
        offsetText = findViewById(R.id.txtLogSize);
        clearButton = findViewById(R.id.btnClearLogFile);
        fileSizeText = findViewById(R.id.txtLogFileSize);
        sourceButton = findViewById(R.id.btnSource);
        logScrollView = (ScrollView) findViewById(R.id.frameLog);
        logText = (TextView) findViewById(R.id.txtLog);

        // Long log lines scroll sideways instead of wrapping.
        logText.setHorizontallyScrolling(true);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.diagnostics_usb_logging_array,
                android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(adapter);
        levelSpinner.setSelection(0);
        levelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // The spinner position is sent as the level, together with the listener that
                // receives messages.
                UsbRWSerialService.setLoggingLevel(pos, logListener);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // At offset 0 the button does nothing; otherwise it steps back one page, clamped
                // at 0, so with 2000-line pages 3000 becomes 1000 and then 0.
                if (offset > 0)
                {
                    offset -= pageSize;
                    if (offset < 0) offset = 0;
                    reload(UsbLoggingActivity.this);
                    // Scrolling is posted so it runs after the new text is laid out, which leaves
                    // the view at the end of the earlier page.
                    logScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // There is no upper limit: past the end of the file the page is empty, the text is
                // blanked, and up steps back again.
                offset += pageSize;
                reload(UsbLoggingActivity.this);
                // Scrolls to the top only when the new page has lines.
                if (logLines.size() > 0)
                    logScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            logScrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                UsbRWSerialService.clearLog();
                logText.setText("");
                fileSizeText.setText("File size: 0");
                // Both counters go back to 0, and the label matches the current mode: Offset for
                // file paging, Count for streamed messages.
                lineCount = offset = 0;
                if (live)
                    offsetText.setText("Offset: 0");
                else
                    offsetText.setText("Count: 0");
            }
        });
        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Leaving file paging clears the text for incoming messages and hides the paging
                // buttons while messages stream in.
                if (live)
                {
                    live = false;
                    sourceButton.setText("File");
                    logText.setText("");
                    lineCount = 0;
                    offsetText.setText("Count: 0");
                    upButton.setVisibility(View.INVISIBLE);
                    downButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Returning to file paging always restarts at offset 0 with a fresh load.
                    live = true;
                    sourceButton.setText("Live");
                    offset = 0;
                    reload(UsbLoggingActivity.this);
                    upButton.setVisibility(View.VISIBLE);
                    downButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // offset is kept across stop and start, so this load shows the same page again in a new
        // list.
        logLines = new ArrayList<>();
        loadLog();
    }

    /** Appends incoming log messages while live is false */
    public ILogListener logListener = new ILogListener()
    {
        private void appendLogLine(final String message)
        {
            // Messages queued before the mode switched back to file paging are dropped here.
            if (live) return;

            // Caps the text: after 3001 messages the next one clears it, so lineCount restarts at
            // 1.
            if (lineCount > 3000) { logText.setText(""); lineCount = 0; }

            lineCount++;
            // The message is appended as it is; no line break is added here.
            logText.append(message);
            offsetText.setText(String.format("Count: %d", lineCount));
            fileSizeText.setText("File size: " + String.format("%,d", UsbRWSerialService.getLogFileSize()));

            // scrollPending lets a burst of messages share one posted scroll; it is reset when
            // that scroll runs, and all of this happens on the UI thread.
            if (!scrollPending)
            {
                scrollPending = true;
                logScrollView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        scrollPending = false;
                    }
                });
            }
        }
        @Override
        public void onLogMessage(final String message)
        {
            // The message is moved to the UI thread before any view is touched, and live is
            // checked again there because the mode can change first; the offsetText check skips
            // messages that arrive before onCreate has found the views.
            if (!live && offsetText != null)
            {
                runOnUiThread(() -> appendLogLine(message));
            }
        }

    };

    /**
     * Static helper that only calls loadLog on the given activity.
     */
    public static void reload(UsbLoggingActivity activity) {
       activity.loadLog();
    }
}
