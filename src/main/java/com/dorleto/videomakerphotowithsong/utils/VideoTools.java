package com.dorleto.videomakerphotowithsong.utils;

import android.app.Activity;
import android.content.Intent;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.activity.VideoSavedActivity;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.util.Path;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;

import org.jcodec.api.FrameGrab;
import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/** The video tools' work with isoparser, jcodec and jump3r's LAME, run in the background. */
public class VideoTools {

    /** Work off the UI thread: null when done (the saved video opens), else a refusal to show. */
    public abstract static class Job implements IDoBackGround {
        private Activity activity;
        private String out;
        private String message;

        public abstract String work() throws Exception;

        public void done() {
            Intent intent = new Intent(activity, VideoSavedActivity.class);
            intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, out);
            intent.putExtra(AppConst.BUNDLE_KEY_HOME, true);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void onDoBackGround(boolean isCancel) {
            try {
                message = work();
            } catch (Exception e) {
                L.e("VideoTools", e.toString());
                message = "Cannot make the file";
            }
        }

        @Override
        public void onCompleted() {
            UtilLib.getInstance().hideLoadingDownload();
            if (message == null) {
                done();
            } else {
                T.show(message);
                activity.finish();
            }
        }
    }

    public static void run(Activity activity, String out, Job job) {
        job.activity = activity;
        job.out = out;
        UtilLib.getInstance().showLoadingProgress(activity, "Please wait");
        UtilLib.getInstance().doBackGround(job, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
            }
        });
    }

    /** A new file in the folder, named by the date. */
    public static String outPath(String folder, String ext) {
        new File(folder).mkdirs();
        return folder + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT, Locale.US).format(new Date()) + ext;
    }

    public static int durationMs(String path) {
        try {
            return (int) (seconds(track(MovieCreator.build(path), "vide")) * 1000);
        } catch (Exception e) {
            return 0;
        }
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

    /** The samples that start in [start, end). */
    public static Track crop(Track t, double start, double end) {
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
        FileOutputStream fos = new FileOutputStream(out);
        new DefaultMp4Builder().build(movie).writeContainer(fos.getChannel());
        fos.close();
    }

    /** Cuts every track; the start moves back to the video's sync sample. */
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

    /** The frames of [start, end) forward then backward, or only backward; one key-frame group at a time. */
    public static void frames(String src, double start, double end, boolean forward, String out) throws Exception {
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(new File(src)));
        DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
        int fps = (int) Math.round(meta.getTotalFrames() / meta.getTotalDuration());
        int from = (int) Math.round(start * fps), to = (int) Math.min(Math.round(end * fps), meta.getTotalFrames());
        int[] keys = meta.getSeekFrames();
        Size size = meta.getVideoCodecMeta().getSize();
        SeekableByteChannel ch = NIOUtils.writableChannel(new File(out));
        MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(ch);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        ByteBuffer buf = ByteBuffer.allocate(size.getWidth() * size.getHeight() * 3);
        int n = 0;
        for (int pass = forward ? 0 : 1; pass < 2; pass++) {
            for (int k = 0; k < keys.length; k++) {
                int g = pass == 0 ? k : keys.length - 1 - k;
                int a = Math.max(keys[g], from), b = Math.min(g + 1 < keys.length ? keys[g + 1] : to, to);
                if (a >= b) continue;
                grab.seekToFramePrecise(a);
                List<Picture> group = new ArrayList<Picture>();
                for (int i = a; i < b; i++) group.add(grab.getNativeFrame().cloneCropped());
                if (pass == 1) Collections.reverse(group);
                for (Picture p : group) {
                    buf.clear();
                    // The encoder takes only pictures labelled YUV420J; the planes stay as decoded.
                    VideoEncoder.EncodedFrame f = encoder.encodeFrame(Picture.createPicture(p.getWidth(), p.getHeight(), p.getData(), ColorSpace.YUV420J), buf);
                    track.addFrame(Packet.createPacket(f.getData(), n, fps, 1, n++, f.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                }
            }
        }
        muxer.finish();
        ch.close();
    }

    /** The video's AAC sound as 256 kbps CBR MP3. */
    public static String toMp3(String src, String out) throws IOException {
        List<DemuxerTrack> audio = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(src))).getAudioTracks();
        if (audio.isEmpty()) return "This video has no sound";
        AACDecoder decoder = new AACDecoder(audio.get(0).getMeta().getCodecPrivate());
        Lame lame = null;
        LameGlobalFlags gf = null;
        byte[] mp3 = new byte[100000];
        ByteBuffer pcm = ByteBuffer.allocate(1 << 16);
        FileOutputStream fos = new FileOutputStream(out);
        Packet packet;
        while ((packet = audio.get(0).nextFrame()) != null) {
            pcm.clear();
            AudioBuffer ab = decoder.decodeFrame(packet.getData(), pcm);
            // getNFrames() answers 0 here: the count comes from the 16-bit data.
            int ch = ab.getFormat().getChannels(), n = ab.getData().remaining() / 2 / ch;
            if (lame == null) {
                lame = lame();
                gf = lame.lame_init();
                gf.num_channels = ch;
                gf.in_samplerate = ab.getFormat().getSampleRate();
                gf.out_samplerate = 44100;
                gf.brate = 256;
                gf.bWriteVbrTag = false;
                gf.write_id3tag_automatic = false;
                lame.lame_init_params(gf);
            }
            ByteBuffer data = ab.getData().order(ab.getFormat().isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            int[] left = new int[n], right = new int[n];
            for (int i = 0; i < n; i++) {
                left[i] = data.getShort() << 16;
                right[i] = ch > 1 ? data.getShort() << 16 : left[i];
            }
            fos.write(mp3, 0, lame.lame_encode_buffer_int(gf, left, right, n, mp3, 0, mp3.length));
        }
        if (lame != null) fos.write(mp3, 0, lame.lame_encode_flush(gf, mp3, 0, mp3.length));
        fos.close();
        return null;
    }

    private static Lame lame() {
        Lame lame = new Lame();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        // No replay gain, ID3 tag or decoding: those modules stay out.
        lame.setModules(null, bs, p, qupvt, qu, vbr, ver, null, null);
        bs.setModules(null, null, ver, vbr);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        return lame;
    }

    /** The video's picture with the sound of an MP3, AAC or M4A file, cut to the video's length. */
    public static void replaceAudio(String video, String audio, String out) throws IOException {
        Track v = track(MovieCreator.build(video), "vide");
        Movie movie = new Movie();
        movie.addTrack(v);
        movie.addTrack(crop(audioTrack(audio), 0, seconds(v)));
        write(movie, out);
    }

    /** The sound of an MP3, AAC or M4A file. */
    public static Track audioTrack(String audio) throws IOException {
        Track a;
        String name = audio.toLowerCase(Locale.US);
        if (name.endsWith(".mp3")) {
            RandomAccessFile f = new RandomAccessFile(audio, "r");
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);
            f.close();
            // MP3TrackImpl reads frames from the first byte: an ID3v2 tag is skipped.
            int skip = b[0] == 'I' && b[1] == 'D' && b[2] == '3'
                    ? 10 + ((b[6] & 127) << 21 | (b[7] & 127) << 14 | (b[8] & 127) << 7 | (b[9] & 127)) : 0;
            a = new MP3TrackImpl(new MemoryDataSourceImpl(Arrays.copyOfRange(b, skip, b.length)));
            // Its esds data is left at its end and would be written empty.
            ((ESDescriptorBox) Path.getPath(a.getSampleDescriptionBox(), "mp4a/esds")).getData().rewind();
        } else if (name.endsWith(".aac")) {
            a = new AACTrackImpl(new FileDataSourceImpl(audio));
        } else {
            a = track(MovieCreator.build(audio), "soun");
        }
        return a;
    }

    /** Appends the clips; refused when their tracks differ in kind or sample description. */
    public static String append(List<String> paths, String out) throws IOException {
        List<Movie> movies = new ArrayList<Movie>();
        for (String p : paths) movies.add(MovieCreator.build(p));
        List<Track> first = movies.get(0).getTracks();
        Movie joined = new Movie();
        for (int i = 0; i < first.size(); i++) {
            Track[] parts = new Track[movies.size()];
            for (int j = 0; j < parts.length; j++) {
                List<Track> tracks = movies.get(j).getTracks();
                if (tracks.size() != first.size() || !Arrays.equals(stsd(tracks.get(i)), stsd(first.get(i)))) {
                    return "These videos differ in size or format and cannot be joined";
                }
                parts[j] = tracks.get(i);
            }
            joined.addTrack(new AppendTrack(parts));
        }
        write(joined, out);
        return null;
    }

    private static byte[] stsd(Track t) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        t.getSampleDescriptionBox().getBox(Channels.newChannel(b));
        return b.toByteArray();
    }
}
