/*
 * Stand-in for the ChivoX speech-evaluation engine (com.chivox.AIEngine, a vendor jar with native
 * libraries that cannot be had here): the static calls the app makes, written from its callers.
 * A device id, an engine handle per config, and one evaluation at a time per engine: start with the
 * JSON parameters (request.coreType, request.refText, audio.sampleRate), feed 16-bit mono PCM, stop
 * or cancel. The evaluation is computed from the fed audio: it is cut into 20 ms frames, a frame is
 * voiced when its level is above a floor, and each word of the refText is scored by the share of
 * voiced frames in its slice of the recording, so silence scores 0 and steady voice up to 100.
 * With soundIntensityEnable each feed reports {"sound_intensity": dB}; stop reports
 * {tokenId, eof, result:{overall, pron, fluency, integrity, rank, wavetime, details:[{char, score,
 * start, end, dur}]}} through the callback given to start.
 */
package com.chivox;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AIEngine {
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    /** A frame whose RMS level (16-bit units) is below this counts as silence. */
    private static final double VOICED_RMS = 500;
    /** The reading pace fluency is measured against, seconds per word. */
    private static final double SECONDS_PER_WORD = 0.35;

    /** Receives the engine's JSON messages (volume and result) as bytes. */
    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    private static final Map<Long, Evaluation> engines = new HashMap<>();
    private static long nextEngine = 1;

    private static class Evaluation {
        String tokenId;
        String coreType;
        String[] words;
        int frameSamples;
        boolean soundIntensity;
        aiengine_callback callback;
        final List<Double> frames = new ArrayList<>();
        double frameSum;
        int frameCount;
    }

    /** Writes this device's id, NUL-terminated, into the buffer; returns its length. */
    public static int aiengine_get_device_id(byte[] deviceId, Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] id = sha1Hex(androidId + "/" + context.getPackageName()).getBytes(StandardCharsets.US_ASCII);
        int length = Math.min(id.length, deviceId.length - 1);
        System.arraycopy(id, 0, deviceId, 0, length);
        deviceId[length] = 0;
        return length;
    }

    /** A new engine for a config carrying appKey and secretKey; 0 when the config is unusable. */
    public static synchronized long aiengine_new(String cfg, Context context) {
        try {
            JSONObject config = new JSONObject(cfg);
            if (config.optString("appKey").isEmpty() || config.optString("secretKey").isEmpty()) {
                return 0;
            }
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
        long engine = nextEngine++;
        engines.put(engine, null);
        return engine;
    }

    public static synchronized int aiengine_delete(long engine) {
        if (!engines.containsKey(engine)) {
            return -1;
        }
        engines.remove(engine);
        return 0;
    }

    /** Starts an evaluation; the token id is written into id. Returns 0, or -1 on a bad engine or parameters. */
    public static synchronized int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Context context) {
        if (!engines.containsKey(engine)) {
            return -1;
        }
        Evaluation evaluation = new Evaluation();
        try {
            JSONObject params = new JSONObject(param);
            JSONObject request = params.getJSONObject("request");
            evaluation.coreType = request.getString("coreType");
            evaluation.words = request.getString("refText").trim().split("\\s+");
            JSONObject audio = params.optJSONObject("audio");
            evaluation.frameSamples = (audio == null ? 16000 : audio.optInt("sampleRate", 16000)) / 50;
            evaluation.soundIntensity = params.optInt("soundIntensityEnable") == 1;
        } catch (JSONException e) {
            return -1;
        }
        evaluation.tokenId = UUID.randomUUID().toString().replace("-", "");
        evaluation.callback = callback;
        byte[] token = evaluation.tokenId.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
        engines.put(engine, evaluation);
        return 0;
    }

    /** Feeds little-endian 16-bit samples to the running evaluation. */
    public static synchronized int aiengine_feed(long engine, byte[] data, int size) {
        Evaluation evaluation = engines.get(engine);
        if (evaluation == null) {
            return -1;
        }
        double chunkSum = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            double sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            chunkSum += sample * sample;
            evaluation.frameSum += sample * sample;
            if (++evaluation.frameCount == evaluation.frameSamples) {
                endFrame(evaluation);
            }
        }
        if (evaluation.soundIntensity && size >= 2) {
            double rms = Math.sqrt(chunkSum / (size / 2));
            send(evaluation, "{\"sound_intensity\":" + (rms < 1 ? 0 : 20 * Math.log10(rms)) + "}");
        }
        return 0;
    }

    /** Ends the evaluation and reports its result. */
    public static synchronized int aiengine_stop(long engine) {
        Evaluation evaluation = engines.get(engine);
        if (evaluation == null) {
            return -1;
        }
        engines.put(engine, null);
        if (evaluation.frameCount > 0) {
            endFrame(evaluation);
        }
        try {
            send(evaluation, result(evaluation).toString());
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    /** Drops the running evaluation without a result. */
    public static synchronized int aiengine_cancel(long engine) {
        if (engines.get(engine) == null) {
            return -1;
        }
        engines.put(engine, null);
        return 0;
    }

    private static void endFrame(Evaluation evaluation) {
        evaluation.frames.add(Math.sqrt(evaluation.frameSum / evaluation.frameCount));
        evaluation.frameSum = 0;
        evaluation.frameCount = 0;
    }

    private static JSONObject result(Evaluation evaluation) throws JSONException {
        List<Double> frames = evaluation.frames;
        int n = frames.size();
        int voiced = 0;
        for (double level : frames) {
            voiced += level >= VOICED_RMS ? 1 : 0;
        }
        JSONArray details = new JSONArray();
        int wordCount = evaluation.words.length;
        int scoreSum = 0;
        int wordsRead = 0;
        for (int w = 0; w < wordCount; w++) {
            int from = w * n / wordCount;
            int to = (w + 1) * n / wordCount;
            int voicedInWord = 0;
            for (int f = from; f < to; f++) {
                voicedInWord += frames.get(f) >= VOICED_RMS ? 1 : 0;
            }
            int score = to > from ? Math.round(100f * voicedInWord / (to - from)) : 0;
            scoreSum += score;
            wordsRead += score > 0 ? 1 : 0;
            details.put(new JSONObject()
                    .put("char", evaluation.words[w].replaceAll("^[^\\p{L}\\d']+|[^\\p{L}\\d']+$", ""))
                    .put("score", score)
                    .put("start", from * 20)
                    .put("end", to * 20)
                    .put("dur", (to - from) * 20));
        }
        int pron = Math.round((float) scoreSum / wordCount);
        int integrity = Math.round(100f * wordsRead / wordCount);
        double spoken = voiced * 0.02;
        double expected = wordCount * SECONDS_PER_WORD;
        int fluency = (int) Math.round(100 * Math.min(spoken, expected) / Math.max(spoken, expected));
        JSONObject result = new JSONObject()
                .put("overall", Math.round(0.6f * pron + 0.2f * fluency + 0.2f * integrity))
                .put("pron", pron)
                .put("rank", 100)
                .put("wavetime", n * 20)
                .put("details", details);
        if (evaluation.coreType.contains("sent")) {
            result.put("fluency", fluency).put("integrity", integrity);
        }
        return new JSONObject()
                .put("tokenId", evaluation.tokenId)
                .put("eof", 1)
                .put("result", result);
    }

    private static void send(Evaluation evaluation, String json) {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        evaluation.callback.run(evaluation.tokenId.getBytes(StandardCharsets.US_ASCII), AIENGINE_MESSAGE_TYPE_JSON, data, data.length);
    }

    private static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
