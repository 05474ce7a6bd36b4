package com.dorleto.videomakerphotowithsong.utils;

import android.app.Activity;
import android.content.Intent;

import com.coremedia.iso.boxes.Container;
import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.activity.VideoSavedActivity;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import org.jcodec.api.FrameGrab;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * The media work of the video tools: cut with isoparser, frames re-encoded with jcodec.
 */
public class VideoTools {

    /** Work that run() does off the UI thread; done() gets what work() answered, on the UI thread. */
    public abstract static class Job implements IDoBackGround {
        private boolean ok;
        private Exception error;

        public abstract boolean work() throws Exception;

        public abstract void done(boolean ok);

        @Override
        public void onDoBackGround(boolean isCancel) {
            try {
                ok = work();
            } catch (Exception e) {
                error = e;
            }
        }

        @Override
        public void onCompleted() {
            UtilLib.getInstance().hideLoadingDownload();
            if (error != null) {
                L.e("VideoTools", error.toString());
                T.show("Cannot make the file");
            } else {
                done(ok);
            }
        }
    }

    public static void run(Activity activity, Job job) {
        UtilLib.getInstance().showLoadingProgress(activity, "Please wait");
        UtilLib.getInstance().doBackGround(job, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
            }
        });
    }

    /** Opens the saved video; its back goes home, so the tool closes. */
    public static void showSaved(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoSavedActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, path);
        intent.putExtra(AppConst.BUNDLE_KEY_HOME, true);
        activity.startActivity(intent);
        activity.finish();
    }

    /** A new file in the folder, named by the date in AppConst.OUT_VIDEO_NAME_FORMAT. */
    public static String outPath(String folder, String ext) {
        new File(folder).mkdirs();
        return folder + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT, Locale.US).format(new Date()) + ext;
    }

    public static int durationMs(String path) throws IOException {
        return (int) (seconds(track(MovieCreator.build(path), "vide")) * 1000);
    }

    private static Track track(Movie movie, String handler) {
        for (Track t : movie.getTracks()) {
            if (t.getHandler().equals(handler)) return t;
        }
        return null;
    }

    private static double seconds(Track t) {
        return (double) t.getDuration() / t.getTrackMetaData().getTimescale();
    }

    /** The samples of the track that start in [start, end). */
    private static Track crop(Track t, double start, double end) {
        long[] d = t.getSampleDurations();
        int a = -1, b = d.length;
        double time = 0;
        for (int i = 0; i < d.length; i++) {
            if (a < 0 && time >= start) a = i;
            if (time >= end) {
                b = i;
                break;
            }
            time += (double) d[i] / t.getTrackMetaData().getTimescale();
        }
        return new CroppedTrack(t, a < 0 ? b : a, b);
    }

    private static void write(Movie movie, String out) throws IOException {
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream fos = new FileOutputStream(out);
        container.writeContainer(fos.getChannel());
        fos.close();
    }

    /** Cuts [start, end] from every track; the start moves back to the video's sync sample. */
    public static void trim(String src, double start, double end, String out) throws IOException {
        Movie movie = MovieCreator.build(src);
        Track video = track(movie, "vide");
        long[] d = video.getSampleDurations();
        long[] sync = video.getSyncSamples();
        double time = 0, key = 0;
        for (int i = 0; i < d.length && time <= start; i++) {
            if (sync == null || Arrays.binarySearch(sync, i + 1) >= 0) key = time;
            time += (double) d[i] / video.getTrackMetaData().getTimescale();
        }
        Movie cut = new Movie();
        for (Track t : movie.getTracks()) {
            cut.addTrack(crop(t, key, end));
        }
        write(cut, out);
    }

    /**
     * Writes the frames of [start, end) again with jcodec: forward and then backward when forward
     * is set (boomerang), else only backward. Backward goes one key-frame group at a time, so only
     * one group of pictures is held.
     */
    public static void frames(String src, double start, double end, boolean forward, String out) throws Exception {
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(src)));
        DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
        double fps = meta.getTotalFrames() / meta.getTotalDuration();
        int from = (int) Math.round(start * fps), to = (int) Math.min(Math.round(end * fps), meta.getTotalFrames());
        Encoder enc = new Encoder(out, (int) Math.round(fps));
        if (forward) {
            grab.seekToFramePrecise(from);
            for (int i = from; i < to; i++) enc.add(grab.getNativeFrame());
        }
        int[] keys = meta.getSeekFrames();
        for (int k = keys.length - 1; k >= 0 && to > from; k--) {
            int a = Math.max(keys[k], from);
            if (a >= to) continue;
            grab.seekToFramePrecise(a);
            List<Picture> group = new ArrayList<Picture>();
            for (int i = a; i < to; i++) group.add(grab.getNativeFrame().cloneCropped());
            for (int i = group.size() - 1; i >= 0; i--) enc.add(group.get(i));
            to = a;
        }
        enc.finish();
    }

    private static class Encoder {
        H264Encoder h264 = H264Encoder.createH264Encoder();
        SeekableByteChannel ch;
        MP4Muxer muxer;
        MuxerTrack track;
        ByteBuffer buf;
        int fps, n;

        Encoder(String out, int fps) throws IOException {
            this.fps = fps;
            ch = NIOUtils.writableChannel(new File(out));
            muxer = MP4Muxer.createMP4MuxerToChannel(ch);
        }

        void add(Picture p) throws IOException {
            // The encoder takes only pictures labelled YUV420J; the decoded planes are kept as they are.
            p = Picture.createPicture(p.getCroppedWidth(), p.getCroppedHeight(), p.cropped().getData(), ColorSpace.YUV420J);
            if (track == null) {
                track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(p.getSize(), ColorSpace.YUV420J));
                buf = ByteBuffer.allocate(p.getWidth() * p.getHeight() * 3);
            }
            buf.clear();
            VideoEncoder.EncodedFrame f = h264.encodeFrame(p, buf);
            track.addFrame(Packet.createPacket(f.getData(), n, fps, 1, n, f.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            n++;
        }

        void finish() throws IOException {
            muxer.finish();
            ch.close();
        }
    }
}
