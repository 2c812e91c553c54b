/*
 * Holds a sentence-level scoring result as plain fields that Gson fills by reflection. It reads
 * each JSON key that matches a field name, or the name set in @SerializedName. The root object
 * carries the top-level keys and one ResultBean. ResultBean in turn holds an InfoBean and lists of
 * DetailsBean and StaticsBean, so parsed data nests from the root down to per-item entries. Every
 * getter returns the stored value and every setter replaces it with no checks, and a key missing
 * from the JSON leaves its field null.
 */
package com.ralralia.chivox.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can pass through Java object streams, and each nested type reachable through
 * its fields also implements Serializable. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding or removing a field makes earlier serialized copies unreadable.
 */
public class ChivoxSentenceInfo implements Serializable {

    /**
     * The same key also exists inside ResultBean. Each field reads the key at its own JSON depth,
     * so the two values need not match.
     */
    private String version;
    private String tokenId;
    /**
     * Number keeps whatever numeric form the parser produced, so read it with intValue() or
     * doubleValue(); a JSON 1 gives eof.intValue() == 1. Check for null first, since an absent key
     * leaves the field null and unboxing it would throw.
     */
    private Number eof;
    private Number offline;
    /**
     * Null when the JSON has no result object, so a caller walking getResult().getDetails() needs
     * a null check at each step.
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

    /**
     * Returns the ResultBean held here rather than a copy, so edits made through it change this
     * object.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created with no outer instance, which lets Gson build it
     * on its own for the result key.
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
        /**
         * overall, accuracy and integrity are independent fields. None of them is computed from
         * the others or from details.
         */
        private Number overall;
        /**
         * Has no annotation, so it is read from the key accuracy by its field name, while the
         * field below pins its key explicitly.
         */
        private Number accuracy;
        /**
         * Fixes the JSON key as integrity, so the Java field can be renamed and still read the
         * same key.
         */
        @SerializedName("integrity")
        private Number integrity;
        /**
         * Null when the JSON result carries no info object.
         */
        private InfoBean info ;
        /**
         * Null, not empty, when the key is absent, while an empty JSON array gives an empty list.
         * Gson builds each element as a DetailsBean from the generic type argument.
         */
        private List<DetailsBean> details;
        private List<StaticsBean> statics;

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

        public Number getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Number accuracy) {
            this.accuracy = accuracy;
        }

        public Number getIntegrity() {
            return integrity;
        }

        public void setIntegrity(Number integrity) {
            this.integrity = integrity;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Returns the stored list itself, so a caller that sorts or clears it changes this result
         * too.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Keeps the given list by reference, so later changes to that list show through
         * getDetails().
         */
        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public List<StaticsBean> getStatics() {
            return statics;
        }

        public void setStatics(List<StaticsBean> statics) {
            this.statics = statics;
        }
    }

    /**
     * One entry of the details list. All fields are boxed, so a key absent for a given entry stays
     * null rather than becoming 0.
     */
    public static class DetailsBean  implements Serializable {

        /**
         * char is a Java keyword and cannot name a field, so the JSON key char is mapped onto
         * charX. Without the annotation, Gson would look for a key named charX and leave this
         * field null.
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
        private Number fluency;
        private Number stressref;
        private Number stressscore;
        private Number toneref;
        private Number tonescore;
        private Number senseref;
        private Number sensescore;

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

        public Number getFluency() {
            return fluency;
        }

        public void setFluency(Number fluency) {
            this.fluency = fluency;
        }

        public Number getStressref() {
            return stressref;
        }

        public void setStressref(Number stressref) {
            this.stressref = stressref;
        }

        public Number getStressscore() {
            return stressscore;
        }

        public void setStressscore(Number stressscore) {
            this.stressscore = stressscore;
        }

        public Number getToneref() {
            return toneref;
        }

        public void setToneref(Number toneref) {
            this.toneref = toneref;
        }

        public Number getTonescore() {
            return tonescore;
        }

        public void setTonescore(Number tonescore) {
            this.tonescore = tonescore;
        }

        public Number getSenseref() {
            return senseref;
        }

        public void setSenseref(Number senseref) {
            this.senseref = senseref;
        }

        public Number getSensescore() {
            return sensescore;
        }

        public void setSensescore(Number sensescore) {
            this.sensescore = sensescore;
        }

        @Override
        public String toString() {
            // Builds a debug string in field order and labels the char value as charX. For charX
            // a, score 80 and the rest absent, it yields DetailsBean{charX='a', indict=null,
            // score=80, start=null, ...}; null fields print as null instead of throwing.
            return "DetailsBean{" +
                    "charX='" + charX + '\'' +
                    ", indict=" + indict +
                    ", score=" + score +
                    ", start=" + start +
                    ", end=" + end +
                    ", dur=" + dur +
                    ", beginindex=" + beginindex +
                    ", endindex=" + endindex +
                    ", fluency=" + fluency +
                    ", stressref=" + stressref +
                    ", stressscore=" + stressscore +
                    ", toneref=" + toneref +
                    ", tonescore=" + tonescore +
                    ", senseref=" + senseref +
                    ", sensescore=" + sensescore +
                    '}';
        }
    }

    /**
     * Serializable like DetailsBean, so a ResultBean whose statics list is filled serializes too.
     */
    public static class StaticsBean implements Serializable {

        /**
         * Uses the same keyword mapping as DetailsBean, so the JSON key char lands in charX.
         */
        @SerializedName("char")
        private String charX;
        private Number score;
        private Number count;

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

        public Number getCount() {
            return count;
        }

        public void setCount(Number count) {
            this.count = count;
        }
    }

    /**
     * Has the same fields as the InfoBean in the word-level result but is a separate type, so an
     * instance of one cannot be assigned to the other.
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

    /**
     * Does not implement Serializable, so an ObjectOutputStream cannot write an instance, although
     * Gson can still fill it because Gson needs no such interface.
     */
    public static class RhythmBean {
        /**
         * Separate from ResultBean.overall, and nothing here copies one value into the other.
         */
        private Number overall;
        private Number sense;
        private Number stress;
        private Number tone;

        public Number getOverall() {
            return overall;
        }

        public void setOverall(Number overall) {
            this.overall = overall;
        }

        public Number getSense() {
            return sense;
        }

        public void setSense(Number sense) {
            this.sense = sense;
        }

        public Number getStress() {
            return stress;
        }

        public void setStress(Number stress) {
            this.stress = stress;
        }

        public Number getTone() {
            return tone;
        }

        public void setTone(Number tone) {
            this.tone = tone;
        }
    }

    /**
     * Like RhythmBean, a plain Gson-mappable holder without Serializable, so the same stream limit
     * applies.
     */
    public static class FluencyBean {
        private Number overall;
        private Number pause;
        private Number speed;

        public Number getOverall() {
            return overall;
        }

        public void setOverall(Number overall) {
            this.overall = overall;
        }

        public Number getPause() {
            return pause;
        }

        public void setPause(Number pause) {
            this.pause = pause;
        }

        public Number getSpeed() {
            return speed;
        }

        public void setSpeed(Number speed) {
            this.speed = speed;
        }
    }
}
