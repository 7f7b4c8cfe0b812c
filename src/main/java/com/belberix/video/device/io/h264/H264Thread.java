/*
 * Decodes an H.264 camera stream onto a surface from an AsyncTask background thread.
 * doInBackground builds a MediaCodec decoder, scans the camera input for eight '#' bytes in a row,
 * reads a 20-byte header whose little-endian int at offset 16 gives the payload length, copies
 * that payload into a decoder input buffer, and drains decoded output to the surface after each
 * frame. onPreExecute reports started first; apart from the missing-config case, finished is
 * reported after the codec and stream are released, even after an error.
 */
package com.belberix.video.device.io.h264;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belberix.video.device.CameraDevice;
import com.belberix.video.device.io.VideoStreamErrorCode;
import com.belberix.video.device.io.VideoStreamListener;
import com.belberix.video.device.io.VideoStreamThread;
import com.belberix.video.model.CameraConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *  H264Thread does two things.
 *
 *  1. Reads a byte stream from a Camera's stream, parses the framing data, and extracts the h.264 frames.
 *  2. Passes those frames to the supplied MediaCodec/decoder for consumption/display.
 *
 */
public class H264Thread extends VideoStreamThread {
    /**
     * Null or empty selects the platform's default AVC decoder; otherwise this exact codec name is
     * used.
     */
    public String codecName;

    public H264Thread(CameraDevice cameraDevice, SurfaceHolder surfaceHolder, String codecName, boolean flipped, VideoStreamListener listener) {
        super(cameraDevice, surfaceHolder, flipped, listener);
        this.codecName = codecName;
    }


    @Override
    public Void doInBackground(CameraConfig... configs) {
        Log.d("H264Thread","Starting the stream");
        // Exactly one non-null config is required; otherwise the task returns without calling
        // finished.
        if(configs.length != 1 || configs[0] == null) {
            mListener.error(VideoStreamErrorCode.NO_CONFIGS_PROVIDED, null);
            return null;
        }
        // Initialize the codec
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 352, 240);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaCodec codec = null;
        InputStream inputStream = null;
        try {
            if(codecName == null || codecName.isEmpty()) {
                codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            }else {
                codec = MediaCodec.createByCodecName(codecName);
            }
            // Without a surface holder the codec has no output surface, and output buffers are
            // later released without rendering.
            codec.configure(mediaFormat, mSurfaceHolder != null ? mSurfaceHolder.getSurface() : null, null, 0);
            codec.start();
            StringBuilder sb = new StringBuilder();

            inputStream = mCameraDevice.getInputStreamFromCameraConfig(configs[0]);

            int charRead;
            // Counts failed input-buffer dequeues over the whole stream and is never reset on
            // success, so the eleventh failure in total aborts.
            int ibCount = 0;
            // A frame starts after eight consecutive '#' characters
            while (!isCancelled() && (charRead = inputStream.read()) != -1) {
                // sb holds only the current run of '#'; any other byte clears it. Example:
                // "#######x########" drops the run of seven at 'x', and the next eight start a
                // header read.
                if ((char) charRead == '#') {
                    sb.append('#');
                    if (sb.length() == 8) {
                        sb.setLength(0);
                        byte[] dataHeaderBuffer = new byte[20];
                        int readBytes = 0;
                        int n;
                        // A single read may return fewer bytes than asked, so reading repeats
                        // until the 20 bytes arrive or read stops returning data.
                        while (readBytes < dataHeaderBuffer.length
                                && (n = inputStream.read(dataHeaderBuffer, readBytes, dataHeaderBuffer.length - readBytes)) > 0) {
                            readBytes += n;
                        }
                        // A short header skips the frame; the outer read then decides whether the
                        // stream has ended.
                        if (readBytes < dataHeaderBuffer.length) {
                            Log.d("H264Thread","couldn't read header");
                            continue;
                        }
                        ByteBuffer byteBuffer = ByteBuffer.wrap(dataHeaderBuffer);
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The first 16 header bytes are not used. Example: bytes 00 10 00 00 at
                        // offsets 16 to 19 give a payload of 4096.
                        int dataLength = byteBuffer.getInt(16);

                        // Waits up to 5000 microseconds for a free input buffer.
                        int index = codec.dequeueInputBuffer(5000);
                        if(index >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(index);
                            if(buffer == null) {
                                throw new IOException("Couldn't get inputbuffer");
                            }
                            // The length is checked before any payload byte is copied, so a
                            // negative or oversized value aborts the stream.
                            if (dataLength < 0 || dataLength > buffer.capacity()) {
                                throw new IOException("Invalid frame length: " + dataLength);
                            }

                            // Copies one byte per read call; reaching the end of the stream
                            // mid-frame aborts.
                            for(int i = 0; i < dataLength; i++) {
                                int b = inputStream.read();
                                if (b == -1) {
                                    throw new IOException("Stream ended inside a frame");
                                }
                                buffer.put((byte)b);
                            }

                            // Each frame is queued at offset 0 with the same 1000-microsecond
                            // presentation time and no flags.
                            codec.queueInputBuffer(index, 0, dataLength, 1000, 0);
                        }  else if(ibCount < 10) {
                            // The payload of this frame is not read, so its bytes stay in the
                            // stream and are scanned as ordinary bytes while looking for the next
                            // marker.
                            ibCount++;
                        }  else {
                            throw new IOException("Input buffer failed to dequeue 10 times.");
                        }

                        // All available output buffers are drained after each frame, waiting at
                        // most 1 ms for the first.
                        int outputBufferIndex = codec.dequeueOutputBuffer(info, 1000);
                        // Negative status codes other than try-again, such as a format change, are
                        // skipped and the loop keeps draining.
                        while(outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            if(outputBufferIndex >= 0) {
                                // Renders to the surface only when a holder exists.
                                codec.releaseOutputBuffer(outputBufferIndex, mSurfaceHolder != null);
                            }
                            // Later polls use a zero timeout, so draining stops as soon as nothing
                            // is ready.
                            outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
                        }
                    }
                } else if (sb.length() > 0) {
                    // A byte other than '#' breaks a partial marker run.
                    sb.setLength(0);
                }
            }
        }  catch (Exception e) {
            // Codec errors and the IOExceptions thrown above are all reported with this one code;
            // cleanup and finished still follow.
            mListener.error(VideoStreamErrorCode.INPUT_STREAM_FAILED, e.getMessage());
        } finally {
            if(mCameraDevice != null) {
                mCameraDevice.cleanupInputStreamResources();
            }
            Log.d("H264Thread","Stopping codec");
            if(codec != null) {
                // The codec is stopped before it is released.
                codec.stop();
                codec.release();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("H264Thread","Finishing thread");
        mListener.finished();
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        // Always null here, because frames are decoded straight to the surface.
        return null;
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        mListener.started();
    }
}
