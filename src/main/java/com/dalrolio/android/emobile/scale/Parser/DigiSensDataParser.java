package com.dalrolio.android.emobile.scale.Parser;

import com.dalrolio.android.emobile.scale.ScaleType;
import com.dalrolio.android.emobile.util.LogUtil;

import java.util.regex.Pattern;

/**
 * Comma-separated line: field 3 is the value, field 4 the unit, field 5 the status. Input
 * accumulates across chunks until a line end is seen.
 */
public class DigiSensDataParser extends ScaleDataParser {

    public String input;

    /**
     * Everything up to and including the last line end of the input: real CR/LF, or the literal
     * texts \n, \r and ^M. Input without one is left as it is.
     */
    private static final Pattern LINE_ENDS = Pattern.compile("(?s)^.*(\\r|\\n|\\\\r|\\\\n|\\^M)");

    public DigiSensDataParser() {
        super.mScaleType = ScaleType.DigiSens;
    }

    /**
     * Returns the weight rounded to pounds, or -1 when fields are missing or the status is neither
     * min nor ok.
     */
    public final int computeWeight() throws com.dalrolio.android.emobile.scale.Parser.DigiSensException {

        String[] fields = input.split(",");

        DigiSensObject wt = new DigiSensObject(input);

        if(wt.error)
            return -1;

        return Math.round(wt.weight);
    }

    @Override
    public int parseStream(byte[] data) throws ParserException {
        // Null or empty data leaves the buffered input untouched.
        if(data == null){
            return -1;
        } else if(data.length == 0){
            return -1;
        } else {
            if (input == null)
                input = "";

            if(data.length > 0)
                input += new String(data);

            return computeWeight();
        }
    }

    public class DigiSensObject {

        public boolean error = false;
        public float weight;
        public String status;

        public DigiSensObject(String in) {

            // Reads the enclosing parser's input field, not the in argument.
            String[] fields = input.split(",");

            LogUtil.d("DigiSensDataParser", "mCurrentInput: " + input);

            try {

                weight = Float.valueOf(fields[3]);

                String unit = fields[4].toLowerCase();
                // Converts to pounds; unknown units pass through unchanged. For example, 10 kg
                // becomes 22.0462, which rounds to 22.
                if (unit.equals("kg"))
                    weight = (float)(weight * 2.20462);
                else if (unit.equals("g"))
                    weight = (float)(weight * 0.00220462);
                else if (unit.equals("kn"))
                    weight = (float)(weight * 224.808944);
                else if (unit.equals("n"))
                    weight = (float)(weight * 0.224809);

                // Reached only when fields 3 and 4 parse, so partial lines keep accumulating.
                // The input is cleared through its last line end, so the start of the next line
                // stays.
                input = LINE_ENDS.matcher(input).replaceFirst("");

                status = fields[5].toLowerCase();
                if(!status.equals("min") && !status.equals("ok"))
                    error = true;

            } catch (Exception e) {
                error = true;
                input = LINE_ENDS.matcher(input).replaceFirst("");
                LogUtil.e("DigiSensDataParser", "Processing error:", e);
            }
        }
    }
}
