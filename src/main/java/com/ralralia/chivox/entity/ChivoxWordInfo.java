/*
 * Maps a word-level scoring result from JSON through Gson. The root holds one ResultBean, whose
 * details list holds DetailsBean entries, and each entry nests lists of PhoneBean and StressBean.
 * No method computes or validates anything, and each setter stores its argument as given. Reaching
 * a single phone score therefore takes a null check at every level from the root down.
 */
package com.ralralia.chivox.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder for a word-level result. It has the same top-level shape as the sentence result, but
 * its ResultBean has no accuracy, integrity or statics. Absent keys leave fields null.
 */
public class ChivoxWordInfo implements Serializable {

    /**
     * Read from the top-level version key, separate from ResultBean's own version field.
     */
    private String version;
    private String tokenId;
    /**
     * Number fields take any JSON numeric form. Read them with intValue() or doubleValue() after a
     * null check, because a JSON 85.5 read with intValue() gives 85.
     */
    private Number eof;
    private Number offline;
    /**
     * Null when the JSON has no result key, and every getter below it is then unreachable without
     * a check.
     */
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

    /**
     * Static nested class, so Gson can build it without an outer ChivoxWordInfo instance.
     */
    public static class ResultBean  implements Serializable {

        private String version;
        private String res;
        private Number wavetime;
        private Number systime;
        private Number delaytime;
        private Number pretime;
        private Number textmode;
        private Number useref;
        private Number forceout;
        private Number usehookw;
        private Number rank;
        private Number is_en;
        private Number en_prob;
        private Number pron;
        private Number overall;
        /**
         * Uses this file's own InfoBean type, which is distinct from the sentence result's
         * InfoBean despite having the same fields.
         */
        private InfoBean info;
        /**
         * Gson picks DetailsBean from this file as the element type through the generic argument.
         * An absent key gives null and an empty array gives an empty list.
         */
        private List<DetailsBean> details;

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

        public Number getTextmode() {
            return textmode;
        }

        public void setTextmode(Number textmode) {
            this.textmode = textmode;
        }

        public Number getUseref() {
            return useref;
        }

        public void setUseref(Number useref) {
            this.useref = useref;
        }

        public Number getForceout() {
            return forceout;
        }

        public void setForceout(Number forceout) {
            this.forceout = forceout;
        }

        public Number getUsehookw() {
            return usehookw;
        }

        public void setUsehookw(Number usehookw) {
            this.usehookw = usehookw;
        }

        public Number getRank() {
            return rank;
        }

        public void setRank(Number rank) {
            this.rank = rank;
        }

        public Number getIs_en() {
            return is_en;
        }

        public void setIs_en(Number is_en) {
            this.is_en = is_en;
        }

        public Number getEn_prob() {
            return en_prob;
        }

        public void setEn_prob(Number en_prob) {
            this.en_prob = en_prob;
        }

        public Number getPron() {
            return pron;
        }

        public void setPron(Number pron) {
            this.pron = pron;
        }

        public Number getOverall() {
            return overall;
        }

        public void setOverall(Number overall) {
            this.overall = overall;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Returns the stored list, not a copy, so changes made by the caller show in this result.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }
    }

    /**
     * Carries nested phone and stress lists where the sentence DetailsBean has flat fluency,
     * stressref, toneref and senseref fields instead.
     */
    public static class DetailsBean  implements Serializable {

        /**
         * char is a reserved word in Java, so the JSON key char is bound to charX here.
         */
        @SerializedName("char")
        private String charX;
        private Number indict;
        private Number score;
        private Number start;
        private Number end;
        private Number dur;
        private Number beginindex;
        private Number endindex;
        /**
         * phone and stress are separate lists. Nothing in this class links an entry of one to an
         * entry of the other or compares their sizes.
         */
        private List<PhoneBean> phone;
        private List<StressBean> stress;

        public String getCharX() {
            return charX;
        }

        public void setCharX(String charX) {
            this.charX = charX;
        }

        public Number getIndict() {
            return indict;
        }

        public void setIndict(Number indict) {
            this.indict = indict;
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

        public Number getDur() {
            return dur;
        }

        public void setDur(Number dur) {
            this.dur = dur;
        }

        public Number getBeginindex() {
            return beginindex;
        }

        public void setBeginindex(Number beginindex) {
            this.beginindex = beginindex;
        }

        public Number getEndindex() {
            return endindex;
        }

        public void setEndindex(Number endindex) {
            this.endindex = endindex;
        }

        public List<PhoneBean> getPhone() {
            return phone;
        }

        public void setPhone(List<PhoneBean> phone) {
            this.phone = phone;
        }

        public List<StressBean> getStress() {
            return stress;
        }

        public void setStress(List<StressBean> stress) {
            this.stress = stress;
        }

        @Override
        public String toString() {
            // Prints phone and stress through List.toString, which calls each element's own
            // toString. PhoneBean and StressBean define none, so their entries appear as the class
            // name followed by @ and a hex hash, and a null list prints as null.
            return "DetailsBean{" +
                    "charX='" + charX + '\'' +
                    ", indict=" + indict +
                    ", score=" + score +
                    ", start=" + start +
                    ", end=" + end +
                    ", dur=" + dur +
                    ", beginindex=" + beginindex +
                    ", endindex=" + endindex +
                    ", phone=" + phone +
                    ", stress=" + stress +
                    '}';
        }
    }

    /**
     * Holds one phone and its score, with the same char-to-charX mapping as DetailsBean.
     */
    public static class PhoneBean  implements Serializable {

        @SerializedName("char")
        private String charX;
        private Number score;

        public String getCharX() {
            return charX;
        }

        public void setCharX(String charX) {
            this.charX = charX;
        }

        public Number getScore() {
            return score;
        }

        public void setScore(Number score) {
            this.score = score;
        }
    }

    /**
     * Pairs a ref value with a score for one char, and the two Numbers may be null independently
     * of each other.
     */
    public static class StressBean  implements Serializable {

        @SerializedName("char")
        private String charX;
        private Number ref;
        private Number score;

        public String getCharX() {
            return charX;
        }

        public void setCharX(String charX) {
            this.charX = charX;
        }

        public Number getRef() {
            return ref;
        }

        public void setRef(Number ref) {
            this.ref = ref;
        }

        public Number getScore() {
            return score;
        }

        public void setScore(Number score) {
            this.score = score;
        }
    }

    /**
     * Has the same fields as the sentence result's InfoBean but is a separate class, so code that
     * handles both must treat them as unrelated types.
     */
    public static class InfoBean implements Serializable {
        private Number volume;
        private Number clip;
        private Number snr;
        private Number trunc;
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

        public Number getTrunc() {
            return trunc;
        }

        public void setTrunc(Number trunc) {
            this.trunc = trunc;
        }

        public Number getTipId() {
            return tipId;
        }

        public void setTipId(Number tipId) {
            this.tipId = tipId;
        }
    }
}
