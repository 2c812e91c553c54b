/*
 * Models the word-level scoring result in the same Gson-bound way: fields named after the JSON
 * keys, nested beans for info and details, and each detail carrying per-phone and stress lists.
 * Values other than version, res and the char names are typed Number, and a key missing from the
 * JSON leaves its field null.
 */
package com.ralralia.chivox.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with InfoBean, DetailsBean, PhoneBean and StressBean, so every nested bean
 * can be serialized along with it.
 */
public class WordEvaluating implements Serializable {

    /**
     * version : 
     * res : english_word.v5
     * wavetime : 1.43
     * systime : 0.03876
     * delaytime : 0.04576
     * pretime : 0.01101
     * textmode : 0
     * useref : 0
     * forceout : 1
     * usehookw : 1
     * rank : 100
     * is_en : 0.00
     * en_prob : 1.00
     * pron : 51.360
     * overall : 51.360
     * info : {"volume":5,"clip":0.19,"snr":75.68,"trunc":0.02,"tipId":0}
     * details : [{"char":"success","indict":0,"score":51.360,"start":0.18,"end":0.86,"dur":0.68,"beginindex":0,"endindex":1,"phone":[{"char":"s","score":52.56},{"char":"ks","score":76.55}],"stress":[{"char":"success","ref":1,"score":58.95}]}]
     */

    private String version;
    /**
     * res is text like version; an empty string in the JSON, as version shows in the sample,
     * becomes an empty String, not null.
     */
    private String res;
    private Number wavetime;
    private Number systime;
    private Number delaytime;
    /**
     * The timing fields keep the full decimals sent, e.g. 0.03876, with no rounding.
     */
    private Number pretime;
    private Number textmode;
    private Number useref;
    private Number forceout;
    private Number usehookw;
    /**
     * rank is held as a Number like the other settings fields, so read it with intValue(): a JSON
     * 100 gives 100.
     */
    private Number rank;
    private Number is_en;
    private Number en_prob;
    /**
     * pron and overall can be equal, as in the sample; this class keeps both and derives neither
     * from the other.
     */
    private Number pron;
    private Number overall;
    /**
     * Built from the info object; null when the key is missing.
     */
    private InfoBean info;
    /**
     * Holds one DetailsBean per array entry in JSON order; there is no statics list and no
     * accuracy or integrity field here, so those keys are dropped if sent.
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

    /**
     * Returns the boxed score; check for null before calling doubleValue(), since a missing key
     * leaves it unset. For 51.360, intValue() gives 51.
     */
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
     * Returns the stored list itself, not a copy.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * Same five Number keys as the info object; each stays null when missing.
     */
    public static class InfoBean implements Serializable {
        /**
         * volume : 5
         * clip : 0.19
         * snr : 75.68
         * trunc : 0.02
         * tipId : 0
         */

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

        /**
         * tipId is a Number; compare values through intValue() rather than equals() against an
         * Integer.
         */
        public Number getTipId() {
            return tipId;
        }

        public void setTipId(Number tipId) {
            this.tipId = tipId;
        }
    }

    public static class DetailsBean implements Serializable {
        /**
         * char : success
         * indict : 0
         * score : 51.360
         * start : 0.18
         * end : 0.86
         * dur : 0.68
         * beginindex : 0
         * endindex : 1
         * phone : [{"char":"s","score":52.56},{"char":"ks","score":76.55}]
         * stress : [{"char":"success","ref":1,"score":58.95}]
         */

        @SerializedName("char")
        private String charX;
        private Number indict;
        private Number score;
        /**
         * start, end and dur are stored as received; dur is not computed from the other two.
         */
        private Number start;
        private Number end;
        private Number dur;
        private Number beginindex;
        private Number endindex;
        /**
         * Holds one PhoneBean per phone entry, in JSON order; null if the key is absent.
         */
        private List<PhoneBean> phone;
        /**
         * This is a list even when, as in the sample, it holds a single entry.
         */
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
            // Includes the phone and stress lists, which print through List.toString(); PhoneBean
            // and StressBean define no toString(), so each entry shows as class name and hash
            // code.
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
     * One phone: its char label bound to charX, and its score.
     */
    public static class PhoneBean implements Serializable {
        /**
         * char : s
         * score : 52.56
         */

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
     * A char label, a ref Number and a score; ref arrives as a whole number in the sample and
     * score as a decimal.
     */
    public static class StressBean implements Serializable {
        /**
         * char : success
         * ref : 1
         * score : 58.95
         */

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
}
