package com.dorleto.videomakerphotowithsong.utils;

import android.app.Activity;
import android.content.Intent;

import com.dorleto.videomakerphotowithsong.AppConst;
import com.dorleto.videomakerphotowithsong.activity.VideoSavedActivity;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.sampleentry.SampleEntry;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;
import com.googlecode.mp4parser.boxes.mp4.ESDescriptorBox;
import com.googlecode.mp4parser.util.Path;
import com.mp4parser.iso14496.part12.BitRateBox;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import org.jcodec.api.specific.AVCMP4Adaptor;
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
import org.jcodec.containers.mp4.MP4Packet;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.CodecMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/** The video tools' work with isoparser, jcodec and jump3r's LAME, run in the background. */
public class VideoTools {
    /**
     * This is returned, not thrown, so the job shows it to the user.
     */
    private static final String REFUSED_JOIN = "These videos differ in size or format and cannot be joined";

    /** Work off the UI thread: null when done (the saved video opens), else a refusal to show. */
    public abstract static class Job implements IDoBackGround {
        /**
         * Set by run before the work starts.
         */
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
                // An exception is logged and shown as a generic message instead of the refusal.
                message = work();
            } catch (Exception e) {
                L.e("VideoTools", e.toString());
                message = "Cannot make the file";
            }
        }

        @Override
        public void onCompleted() {
            UtilLib.getInstance().hideLoadingDownload();
            // Either way the calling activity finishes.
            if (message == null) {
                done();
            } else {
                T.show(message);
                activity.finish();
            }
        }
    }

    /**
     * Here out is the path that the saved-video screen opens when the job succeeds.
     */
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
        // The name is appended directly, so the folder must end with a separator.
        return folder + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT, Locale.US).format(new Date()) + ext;
    }

    /**
     * The video track's length in ms, e.g. a duration of 90000 at timescale 30000 gives 3000. A
     * missing video track throws inside the try and gives 0, as does an unreadable file.
     */
    public static int durationMs(String path) {
        try {
            return (int) (seconds(track(MovieCreator.build(path), "vide")) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Answers the first track with that handler ("vide" or "soun"), or null.
     */
    private static Track track(Movie movie, String handler) {
        for (Track t : movie.getTracks()) {
            if (t.getHandler().equals(handler)) return t;
        }
        return null;
    }

    private static double seconds(Track t) {
        return (double) t.getDuration() / t.getTrackMetaData().getTimescale();
    }

    /** The samples that start in [start, end), counted in the track's timescale units. */
    public static Track crop(Track t, double start, double end) {
        // Example: samples of 1024 at timescale 44100, start 0, end 1.0 gives to = 44100. Sample
        // 44 starts at 45056, so samples 0 to 43 are kept. A sample starting before from is
        // dropped even though it overlaps. If no sample starts at or after from, the track is
        // empty. If end is never reached, the cut runs to the last sample.
        long[] d = t.getSampleDurations();
        long scale = t.getTrackMetaData().getTimescale(), from = Math.round(start * scale), to = Math.round(end * scale);
        int a = -1, b = d.length;
        long time = 0;
        for (int i = 0; i < d.length; i++) {
            if (a < 0 && time >= from) a = i;
            if (time >= to) {
                b = i;
                break;
            }
            time += d[i];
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
        // A null sync table means every sample is a sync sample. Sync numbers are 1-based, hence i
        // + 1. binarySearch needs them ascending.
        long[] d = video.getSampleDurations();
        long[] sync = video.getSyncSamples();
        long scale = video.getTrackMetaData().getTimescale(), at = Math.round(start * scale), time = 0, key = 0;
        // key ends as the start of the last sync sample at or before the start. Example at
        // timescale 30000, 1000 a frame, sync at samples 1 and 31: start 1.5 gives at = 45000 and
        // key = 30000, a cut from 1.0 s.
        for (int i = 0; i < d.length && time <= at; i++) {
            if (sync == null || Arrays.binarySearch(sync, i + 1) >= 0) key = time;
            time += d[i];
        }
        Movie cut = new Movie();
        for (Track t : movie.getTracks()) {
            // Every track is cut from the same key time with the same end, so sound and picture
            // stay aligned.
            cut.addTrack(crop(t, (double) key / scale, end));
        }
        write(cut, out);
    }

    /** The frames of [start, end) forward then backward, or only backward; one key-frame group at a time. */
    public static void frames(String src, double start, double end, boolean forward, String out) throws Exception {
        SeekableByteChannel in = NIOUtils.readableChannel(new File(src));
        // The video track alone: jcodec's own demuxer fails on MP3 sound, which has no AAC config.
        MP4Demuxer demuxer = MP4Demuxer.createRawMP4Demuxer(in);
        CodecMP4DemuxerTrack video = new CodecMP4DemuxerTrack(demuxer.getMovie(), ((AbstractMP4DemuxerTrack) demuxer.getVideoTrack()).getBox(), in);
        DemuxerTrackMeta meta = video.getMeta();
        AVCMP4Adaptor decoder = new AVCMP4Adaptor(meta);
        byte[][] decoded = decoder.allocatePicture();
        // This is the average rate, e.g. 300 frames in 10.0 s gives 30.
        int fps = (int) Math.round(meta.getTotalFrames() / meta.getTotalDuration());
        // These are frame indices: start 1.5 and end 4.0 at 30 fps give 45 to 120, with to capped
        // at the frame count.
        int from = (int) Math.round(start * fps), to = (int) Math.min(Math.round(end * fps), meta.getTotalFrames());
        // These are the key-frame indices; each group runs up to the next key or the last frame.
        int[] keys = meta.getSeekFrames();
        Size size = meta.getVideoCodecMeta().getSize();
        SeekableByteChannel ch = NIOUtils.writableChannel(new File(out));
        MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(ch);
        MuxerTrack track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
        H264Encoder encoder = H264Encoder.createH264Encoder();
        ByteBuffer buf = ByteBuffer.allocate(size.getWidth() * size.getHeight() * 3);
        int n = 0;
        // Pass 0 is forward and pass 1 is backward. forward == false starts at pass 1.
        for (int pass = forward ? 0 : 1; pass < 2; pass++) {
            for (int k = 0; k < keys.length; k++) {
                // The backward pass walks the groups last to first and reverses each one, so the
                // whole range comes out reversed.
                int g = pass == 0 ? k : keys.length - 1 - k;
                int first = keys[g], last = g + 1 < keys.length ? keys[g + 1] : meta.getTotalFrames();
                int a = Math.max(first, from), b = Math.min(last, to);
                if (a >= b) continue;
                // Frames come in decode order: the whole group is decoded, then put in display order.
                TreeMap<Long, Picture> shown = new TreeMap<Long, Picture>();
                video.gotoFrame(first);
                // The whole group is decoded, even frames outside the range, since later frames
                // need earlier ones. cloneCropped copies each picture because every call decodes
                // into the same buffers.
                for (int i = first; i < last; i++) {
                    MP4Packet packet = (MP4Packet) video.nextFrame();
                    shown.put(packet.getMediaPts(), decoder.decodeFrame(packet, decoded).cloneCropped());
                }
                // Indexes are positions within the group: group 30 to 60 with from = 45 keeps
                // indices 15 onward.
                List<Picture> group = new ArrayList<Picture>(shown.values()).subList(a - first, b - first);
                if (pass == 1) Collections.reverse(group);
                for (Picture p : group) {
                    buf.clear();
                    // The encoder takes only pictures labelled YUV420J; the planes stay as decoded.
                    VideoEncoder.EncodedFrame f = encoder.encodeFrame(Picture.createPicture(p.getWidth(), p.getHeight(), p.getData(), ColorSpace.YUV420J), buf);
                    // pts n at timescale fps with duration 1, and n counts through both passes.
                    // For example, 75 frames forward and back at 30 fps make 150 frames, 5 s.
                    track.addFrame(Packet.createPacket(f.getData(), n, fps, 1, n++, f.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                }
            }
        }
        // finish writes the movie header, which must happen before the channel closes.
        muxer.finish();
        ch.close();
    }

    /** The video's AAC or MP3 sound as 256 kbps CBR MP3. */
    public static String toMp3(String src, String out) throws IOException {
        Track sound = track(MovieCreator.build(src), "soun");
        if (sound == null) return "This video has no sound";
        ESDescriptorBox esds = (ESDescriptorBox) Path.getPath(sound.getSampleDescriptionBox(), "mp4a/esds");
        // Without an esds the type is 0 and the AAC path is taken. 0x69 and 0x6B are the MPEG-2
        // and MPEG-1 audio object types.
        int type = esds == null ? 0 : esds.getEsDescriptor().getDecoderConfigDescriptor().getObjectTypeIndication();
        Mp3Writer writer = new Mp3Writer(out);
        if (type == 0x69 || type == 0x6B) {
            // MP3 sound, which jcodec's demuxer cannot open: jump3r's decoder reads its frames.
            MPGLib mpg = new MPGLib();
            Interface intf = new Interface();
            Common common = new Common();
            mpg.setModules(intf, common);
            intf.setModules(new VBRTag(), common);
            MPGLib.mpstr_tag hip = mpg.hip_decode_init();
            MP3Data data = new MP3Data();
            // 1152 is the most samples an MP3 frame holds for one channel.
            short[] left = new short[1152], right = new short[1152];
            for (Sample sample : sound.getSamples()) {
                ByteBuffer b = sample.asByteBuffer();
                byte[] frame = new byte[b.remaining()];
                b.get(frame);
                int n = mpg.hip_decode1_headers(hip, frame, frame.length, left, right, data);
                int[] l = new int[n], r = new int[n];
                for (int i = 0; i < n; i++) {
                    // Shifting puts the 16-bit sample at the top of the int, as Mp3Writer expects:
                    // 1000 becomes 65536000. Mono copies left to right.
                    l[i] = left[i] << 16;
                    r[i] = data.stereo > 1 ? right[i] << 16 : l[i];
                }
                writer.write(l, r, n, data.stereo, data.samplerate);
            }
        } else {
            DemuxerTrack audio = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(src))).getAudioTracks().get(0);
            AACDecoder decoder = new AACDecoder(audio.getMeta().getCodecPrivate());
            // This gives 64 KiB of room for one decoded frame and is cleared for each packet.
            ByteBuffer pcm = ByteBuffer.allocate(1 << 16);
            Packet packet;
            while ((packet = audio.nextFrame()) != null) {
                pcm.clear();
                AudioBuffer ab = decoder.decodeFrame(packet.getData(), pcm);
                // getNFrames() answers 0 here: the count comes from the 16-bit data.
                int ch = ab.getFormat().getChannels(), n = ab.getData().remaining() / 2 / ch;
                ByteBuffer data = ab.getData().order(ab.getFormat().isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
                int[] left = new int[n], right = new int[n];
                for (int i = 0; i < n; i++) {
                    left[i] = data.getShort() << 16;
                    right[i] = ch > 1 ? data.getShort() << 16 : left[i];
                }
                // The rate and channel count are passed each time, but only the first non-empty
                // frame sets up LAME.
                writer.write(left, right, n, ch, ab.getFormat().getSampleRate());
            }
        }
        writer.close();
        return null;
    }

    /** LAME at 256 kbps CBR, set up by the first sound it gets. */
    private static class Mp3Writer {
        private final FileOutputStream fos;
        /**
         * One output buffer is reused for every call and the flush.
         */
        private final byte[] mp3 = new byte[100000];
        private Lame lame;
        private LameGlobalFlags gf;

        Mp3Writer(String out) throws IOException {
            fos = new FileOutputStream(out);
        }

        /** n samples a channel, 16 bits shifted to the top of each int. */
        void write(int[] left, int[] right, int n, int channels, int rate) throws IOException {
            // Skipping empty frames keeps an empty first frame from setting up LAME with its
            // values.
            if (n == 0) return;
            if (lame == null) {
                lame = lame();
                gf = lame.lame_init();
                gf.num_channels = channels;
                gf.in_samplerate = rate;
                // The output is resampled to 44100 Hz whatever the input rate. No VBR tag frame
                // and no ID3 tag are written.
                gf.out_samplerate = 44100;
                gf.brate = 256;
                gf.bWriteVbrTag = false;
                gf.write_id3tag_automatic = false;
                lame.lame_init_params(gf);
            }
            fos.write(mp3, 0, lame.lame_encode_buffer_int(gf, left, right, n, mp3, 0, mp3.length));
        }

        void close() throws IOException {
            // The flush writes the frames LAME still holds. With no sound written, the file stays
            // empty.
            if (lame != null) fos.write(mp3, 0, lame.lame_encode_flush(gf, mp3, 0, mp3.length));
            fos.close();
        }
    }

    /**
     * Returns a LAME encoder with only its encoding modules wired to one another.
     */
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
        // Whole but without its edit list, which the builder would write against the new movie's timescale.
        movie.addTrack(new CroppedTrack(v, 0, v.getSamples().size()));
        // A longer sound is cut to the video. A shorter one is kept whole.
        movie.addTrack(crop(audioTrack(audio), 0, seconds(v)));
        write(movie, out);
    }

    /** The sound of an MP3, AAC or M4A file. */
    public static Track audioTrack(String audio) throws IOException {
        Track a;
        String name = audio.toLowerCase(Locale.US);
        // The type is chosen by extension, ignoring case. Any other file is read as an MP4 and
        // gives its first sound track, or null.
        if (name.endsWith(".mp3")) {
            RandomAccessFile f = new RandomAccessFile(audio, "r");
            // The whole file is read into memory.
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

    /** Appends the clips; refused when their track counts differ or AppendTrack cannot merge their sample descriptions whole. */
    public static String append(List<String> paths, String out) throws IOException {
        List<Movie> movies = new ArrayList<Movie>();
        for (String p : paths) movies.add(MovieCreator.build(p));
        // paths must not be empty; the first clip sets the track count and order.
        List<Track> first = movies.get(0).getTracks();
        Movie joined = new Movie();
        for (int i = 0; i < first.size(); i++) {
            Track[] parts = new Track[movies.size()];
            for (int j = 0; j < parts.length; j++) {
                List<Track> tracks = movies.get(j).getTracks();
                if (tracks.size() != first.size()) return REFUSED_JOIN;
                parts[j] = tracks.get(i);
                // btrt holds only bitrates, which differ between any two recordings: AppendTrack would drop it
                // for the first two clips and then match no third one.
                SampleEntry entry = parts[j].getSampleDescriptionBox().getBoxes(SampleEntry.class).get(0);
                // btrt is removed on every clip, the first included, before kept is counted.
                List<Box> boxes = new ArrayList<Box>(entry.getBoxes());
                boxes.removeAll(entry.getBoxes(BitRateBox.class));
                entry.setBoxes(boxes);
            }
            // Example: avcC and pasp count 2. If AppendTrack drops a differing avcC, the merged
            // track counts 1 and the join is refused.
            int kept = boxes(first.get(i));
            Track merged;
            try {
                // Merges esds that differ only in bitrates; throws for another size, sample rate or channel count.
                merged = new AppendTrack(parts);
            } catch (IOException e) {
                return REFUSED_JOIN;
            }
            // Another codec setup is not refused: a differing avcC is dropped and a differing esds loses its
            // descriptor (set on the first clip's own box too, hence counted before).
            if (boxes(merged) != kept) return REFUSED_JOIN;
            joined.addTrack(merged);
        }
        write(joined, out);
        return null;
    }

    /** The child boxes of the track's sample entry, an esds without a descriptor aside. */
    private static int boxes(Track t) {
        int n = 0;
        for (Box b : t.getSampleDescriptionBox().getBoxes(SampleEntry.class).get(0).getBoxes()) {
            if (!(b instanceof ESDescriptorBox && ((ESDescriptorBox) b).getEsDescriptor() == null)) n++;
        }
        return n;
    }
}
