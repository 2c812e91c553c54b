/*
 * Maps a multi-segment scoring result from JSON through Gson. The root holds one ResultBean, whose
 * details list holds DetailsBean segments, and each segment holds a list of WordsBean. Every
 * accessor reads or replaces one field and nothing is derived. As a result, the result overall,
 * the segment score and the word score sit side by side with no link enforced between them. Gson
 * skips any JSON key that has no matching field.
 */
package com.ralralia.chivox.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson needs no interface to fill this root. It does not implement Serializable, so Java object
 * streams cannot write an instance of it, although its nested types can be written.
 */
public class ChivoxWordListInfo {

    private String version;
    private String tokenId;
    /**
     * Number fields hold the parsed value in whatever numeric form the parser produced. A JSON
     * 85.5 read with intValue() gives 85, so use doubleValue() to keep the fraction, and check for
     * null first.
     */
    private Number eof;
    private Number offline;
    private ResultBean result;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public Number getEof() {
        return eof;
    }

    public void setEof(Number eof) {
        this.eof = eof;
    }

    public Number getOffline() {
        return offline;
    }

    public void setOffline(Number offline) {
        this.offline = offline;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean   implements Serializable {

        private String version;
        private String res;
        private Number wavetime;
        private Number systime;
        private Number delaytime;
        private Number pretime;
        /**
         * realtime appears only in this result type and not in the word or sentence results.
         */
        private Number realtime;
        private Number overall;
        /**
         * Pins the JSON key integrity, so a Java rename keeps reading the same key.
         */
        @SerializedName("integrity")
        private Number integrity;
        /**
         * fluency and rhythm are single Numbers here, so a JSON object under either key would make
         * Gson fail the parse, because an object cannot fill a Number field.
         */
        private Number fluency;
        private Number pron;
        private Number rhythm;
        private InfoBean info;
        private Number rank;
        private Number precision;
        /**
         * A String, kept separate from the numeric tipId inside info.
         */
        private String tips;
        /**
         * Null if the key is absent and an empty list for an empty JSON array. Gson builds each
         * element as this file's DetailsBean.
         */
        private List<DetailsBean> details;

        public Number getOverall() {
            return overall;
        }

        public void setOverall(Number overall) {
            this.overall = overall;
        }

        public Number getIntegrity() {
            return integrity;
        }

        public void setIntegrity(Number integrity) {
            this.integrity = integrity;
        }

        public Number getFluency() {
            return fluency;
        }

        public void setFluency(Number fluency) {
            this.fluency = fluency;
        }

        public Number getPron() {
            return pron;
        }

        public void setPron(Number pron) {
            this.pron = pron;
        }

        public Number getRhythm() {
            return rhythm;
        }

        public void setRhythm(Number rhythm) {
            this.rhythm = rhythm;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public Number getWavetime() {
            return wavetime;
        }

        public void setWavetime(Number wavetime) {
            this.wavetime = wavetime;
        }

        public Number getSystime() {
            return systime;
        }

        public void setSystime(Number systime) {
            this.systime = systime;
        }

        public Number getDelaytime() {
            return delaytime;
        }

        public void setDelaytime(Number delaytime) {
            this.delaytime = delaytime;
        }

        public Number getPretime() {
            return pretime;
        }

        public void setPretime(Number pretime) {
            this.pretime = pretime;
        }

        public Number getRealtime() {
            return realtime;
        }

        public void setRealtime(Number realtime) {
            this.realtime = realtime;
        }

        public Number getRank() {
            return rank;
        }

        public void setRank(Number rank) {
            this.rank = rank;
        }

        public Number getPrecision() {
            return precision;
        }

        public void setPrecision(Number precision) {
            this.precision = precision;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }
    }

    /**
     * One text segment with its own score and span, plus the scored words inside it. Serializable,
     * like WordsBean.
     */
    public static class DetailsBean implements Serializable {

        private String text;
        private Number score;
        private Number start;
        private Number end;
        /**
         * Null when the segment has no words key. Gson builds each element as a WordsBean from the
         * generic type argument.
         */
        private List<WordsBean> words;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Number getScore() {
            return score;
        }

        public void setScore(Number score) {
            this.score = score;
        }

        public Number getStart() {
            return start;
        }

        public void setStart(Number start) {
            this.start = start;
        }

        public Number getEnd() {
            return end;
        }

        public void setEnd(Number end) {
            this.end = end;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public void setWords(List<WordsBean> words) {
            this.words = words;
        }

        @Override
        public String toString() {
            // Prints words through List.toString, and WordsBean defines no toString, so each word
            // shows as its class name, @ and a hex hash. For text hi, score 90, start 0, end 500
            // and no words, it gives DetailsBean{text='hi', score=90, start=0, end=500,
            // words=null}.
            return "DetailsBean{" +
                    "text='" + text + '\'' +
                    ", score=" + score +
                    ", start=" + start +
                    ", end=" + end +
                    ", words=" + words +
                    '}';
        }
    }

    /**
     * Leaf of the tree: a word with its own score and span and no nested lists.
     */
    public static class WordsBean  implements Serializable {

        private String text;
        private Number score;
        private Number start;
        private Number end;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Number getScore() {
            return score;
        }

        public void setScore(Number score) {
            this.score = score;
        }

        public Number getStart() {
            return start;
        }

        public void setStart(Number start) {
            this.start = start;
        }

        public Number getEnd() {
            return end;
        }

        public void setEnd(Number end) {
            this.end = end;
        }
    }

    /**
     * Has no trunc field, unlike the InfoBean of the word and sentence results, so a trunc key in
     * the JSON is skipped.
     */
    public static class InfoBean implements Serializable {
        private Number volume;
        private Number clip;
        private Number snr;
        private Number tipId;

        public Number getVolume() {
            return volume;
        }

        public void setVolume(Number volume) {
            this.volume = volume;
        }

        public Number getClip() {
            return clip;
        }

        public void setClip(Number clip) {
            this.clip = clip;
        }

        public Number getSnr() {
            return snr;
        }

        public void setSnr(Number snr) {
            this.snr = snr;
        }

        public Number getTipId() {
            return tipId;
        }

        public void setTipId(Number tipId) {
            this.tipId = tipId;
        }
    }
}
