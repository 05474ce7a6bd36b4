/*
 * Builds a slideshow video. Each photo is stretched to the fixed frame size, then overlaid by a
 * looping effect video and a filter image at the given opacity and topped by a border image. Each
 * frame is converted to YUV and encoded as H.264 into a temp MOV file. That file is read back with
 * mp4parser, the optional song is cut to the slideshow's length and added, and the result is
 * written to out.
 */
package com.dorleto.videomakerphotowithsong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.coremedia.iso.boxes.Container;
import com.dorleto.videomakerphotowithsong.AppConst;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mylibsutil.util.UtilLib;

/** Draws the photos with border, filter and effect/overlay video into an H.264 MP4 and muxes the song in. */
public class VideoRender {
    /** Frame rate used when an effect or overlay video moves over the photos. */
    private static final int FPS_VIDEO = 5;

    public static void render(Context context, List<String> images, int seconds, String border, String filter,
                              float opacity, String video, String audio, String out) throws Exception {
        int w = AppConst.WIDTH_VIDEO, h = AppConst.HEIGHT_VIDEO;
        // Border and filter are asset paths and the effect video is a file path; null leaves that
        // layer out.
        Bitmap borderBitmap = border == null ? null : BitmapFactory.decodeStream(context.getAssets().open(border));
        Bitmap filterBitmap = filter == null ? null : BitmapFactory.decodeStream(context.getAssets().open(filter));
        SeekableByteChannel videoChannel = video == null ? null : NIOUtils.readableChannel(new File(video));
        FrameGrab grab = video == null ? null : FrameGrab.createFrameGrab(videoChannel);
        // Without a moving video each photo is one frame lasting the whole duration (fps = 1/seconds).
        int framesPerPhoto = grab == null ? 1 : seconds * FPS_VIDEO;
        // With a video, each photo gets seconds × 5 frames of 1/5 s each: for 4 seconds that is 20
        // frames at timescale 5 and duration 1. Without one, it gets a single frame at timescale 1
        // and duration 4.
        int timescale = grab == null ? 1 : FPS_VIDEO;
        int frameDuration = grab == null ? seconds : 1;

        // The temp file has a fixed name, so each render overwrites the previous one.
        File temp = new File(AppConst.OUT_VIDEO_TEMP_FOLDER, AppConst.VIDEO_TEMP_NAME + ".mp4");
        temp.getParentFile().mkdirs();
        SeekableByteChannel channel = NIOUtils.writableChannel(temp);
        SinkImpl sink = SinkImpl.createWithStream(channel, Format.MOV, Codec.H264, null);
        sink.init();
        // The canvas, pixel array and RGB picture are reused for every frame, and each frame
        // starts by drawing the photo over the full rect, stretched to w by h.
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Rect rect = new Rect(0, 0, w, h);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint alpha = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Opacity runs from 0 to 1 and is truncated to an alpha byte, so 0.5 gives 127. It applies
        // to the effect video and the filter, while the border is drawn opaque.
        alpha.setAlpha((int) (opacity * 255));
        int[] pixels = new int[w * h];
        Picture rgb = Picture.create(w, h, ColorSpace.RGB);
        byte[] data = rgb.getPlaneData(0);
        int n = 0;
        for (int i = 0; i < images.size(); i++) {
            Bitmap photo = BitmapFactory.decodeFile(images.get(i));
            for (int f = 0; f < framesPerPhoto; f++, n++) {
                canvas.drawBitmap(photo, null, rect, paint);
                if (grab != null) {
                    Picture picture = grab.getNativeFrame();
                    // the video loops: start it again at its end
                    if (picture == null) picture = grab.seekToFramePrecise(0).getNativeFrame();
                    canvas.drawBitmap(toBitmap(picture), null, rect, alpha);
                }
                if (filterBitmap != null) canvas.drawBitmap(filterBitmap, null, rect, alpha);
                // The border goes last so it stays on top of every other layer.
                if (borderBitmap != null) canvas.drawBitmap(borderBitmap, null, rect, paint);
                frame.getPixels(pixels, 0, w, 0, 0, w, h);
                for (int p = 0; p < pixels.length; p++) {
                    // jcodec keeps 8-bit samples as signed bytes offset by 128, so each channel is
                    // shifted down by 128 and alpha is dropped; toBitmap adds the 128 back.
                    data[3 * p] = (byte) ((pixels[p] >> 16 & 255) - 128);
                    data[3 * p + 1] = (byte) ((pixels[p] >> 8 & 255) - 128);
                    data[3 * p + 2] = (byte) ((pixels[p] & 255) - 128);
                }
                // jcodec's own RGB to YUV420J shifts colours; YUV420 labelled as YUV420J is closer
                Picture yuv = Picture.create(w, h, ColorSpace.YUV420);
                ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420).transform(rgb, yuv);
                // Every frame is marked as a key frame with pts n × frameDuration: for 4-second
                // photos without a video, the pts are 0, 4 and 8 at timescale 1.
                sink.outputVideoFrame(new VideoFrameWithPacket(Packet.createPacket(null, n * frameDuration, timescale,
                        frameDuration, n, Packet.FrameType.KEY, null),
                        new PixelStore.LoanerPicture(Picture.createPicture(w, h, yuv.getData(), ColorSpace.YUV420J), 0)));
            }
            // Percent done after each photo: with 4 photos it reports 25, 50, 75 and 100.
            UtilLib.getInstance().updateDialogProgress(100 * (i + 1) / images.size());
        }
        // finish completes the MOV before the channel closes and before the file is read back
        // below.
        sink.finish();
        NIOUtils.closeQuietly(channel);
        NIOUtils.closeQuietly(videoChannel);

        Movie movie = MovieCreator.build(temp.getPath());
        if (audio != null) {
            // the song cut to the video's length
            movie.addTrack(VideoTools.crop(VideoTools.audioTrack(audio), 0, images.size() * seconds));
        }
        Container container = new DefaultMp4Builder().build(movie);
        new File(out).getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        container.writeContainer(stream.getChannel());
        stream.close();
    }

    /**
     * Turns a decoded video frame of any colour space into an opaque ARGB bitmap of the same size,
     * by way of an RGB picture.
     */
    private static Bitmap toBitmap(Picture picture) {
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[data.length / 3];
        for (int p = 0; p < pixels.length; p++) {
            pixels[p] = 0xff000000 | (data[3 * p] + 128) << 16 | (data[3 * p + 1] + 128) << 8 | (data[3 * p + 2] + 128);
        }
        return Bitmap.createBitmap(pixels, rgb.getWidth(), rgb.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
