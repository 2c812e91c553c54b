/*
 * Models the sentence-level scoring result as Gson binds it: each field takes the JSON value whose
 * key matches its name, nested objects and arrays map to the static bean classes, and keys without
 * a field are dropped. Values other than version, res and the char names are typed Number, so
 * whole and decimal numbers both fit, and any key absent from the JSON leaves its field null.
 * AiengineCallback fills one of these when given SentenceEvaluating as its type argument.
 */
package com.ralralia.chivox.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * InfoBean, DetailsBean and StaticsBean implement Serializable as well, since Java serialization
 * needs every object it reaches from this one to be serializable.
 */
public class SentenceEvaluating implements Serializable {

    /**
     * version : 1.0.0.1
     * res : english_sent.v5
     * wavetime : 1.88
     * systime : 0.01
     * delaytime : 0.04
     * pretime : 0.01
     * textmode : 0
     * useref : 0
     * forceout : 1
     * usehookw : 1
     * rank : 100
     * is_en : 0.0
     * en_prob : 1.0
     * pron : 77.495384216309
     * overall : 78.980674743652
     * fluency : {"overall":78.061271667481,"pause":113.20788574219,"speed":68.770797729492}
     * rhythm : {"overall":0.0,"sense":0,"stress":0,"tone":0}
     * info : {"volume":9,"clip":0.34574468085106,"snr":71.758552551269,"trunc":0.0,"tipId":0}
     * details : [{"char":"it","indict":0,"score":69.890617370605,"start":0.25,"end":0.59,"dur":0.34,"beginindex":0,"endindex":1},{"char":"would","indict":0,"score":86.25,"start":0.66,"end":0.88,"dur":0.22,"beginindex":1,"endindex":2},{"char":"seem","indict":0,"score":90.999923706055,"start":1,"end":1.21,"dur":0.21,"beginindex":2,"endindex":3},{"char":"that","indict":0,"score":84.257759094238,"start":1.31,"end":1.5,"dur":0.19,"beginindex":3,"endindex":4},{"char":"the","indict":0,"score":86.135887145996,"start":1.59,"end":1.67,"dur":0.08,"beginindex":4,"endindex":5},{"char":"researchers","indict":0,"score":67.93230438232422,"start":1.76,"end":1.88,"dur":0.12,"beginindex":5,"endindex":6}]
     * statics : [{"char":"it","score":54.529212949172,"count":1},{"char":"researchers","score":80.669714349133,"count":1},{"char":"seem","score":56.703203874285,"count":1},{"char":"that","score":80.671433253952,"count":1},{"char":"the","score":66.091323272663,"count":1},{"char":"would","score":75.875,"count":1}]
     */

    private String version;
    /**
     * res is kept as text; together with version it is one of the only two String fields at this
     * level.
     */
    private String res;
    /**
     * The timing fields are stored exactly as received; nothing here converts, rounds or checks
     * them.
     */
    private Number wavetime;
    private Number systime;
    private Number delaytime;
    private Number pretime;
    /**
     * textmode through rank hold the numbers the engine echoes back; read them with intValue()
     * when an int is needed, which also turns a JSON 1.0 into 1.
     */
    private Number textmode;
    private Number useref;
    private Number forceout;
    private Number usehookw;
    private Number rank;
    /**
     * is_en and en_prob keep the JSON spelling with its underscore, so Gson matches them without
     * an annotation.
     */
    private Number is_en;
    private Number en_prob;
    /**
     * pron and overall come through as decimals: for a pron of 77.495384216309, doubleValue()
     * keeps the fraction, while intValue() gives 77.
     */
    private Number pron;
    private Number overall;
    /**
     * accuracy has no key in the sample above, so it stays null unless the engine sends it.
     */
    private Number accuracy;
    /**
     * Names the JSON key explicitly; it equals the field name, so renaming the field will not
     * break the binding.
     */
    @SerializedName("integrity")
    private Number integrity;
    /**
     * The info object becomes an InfoBean; a missing info key leaves this null.
     */
    private InfoBean info;
    /**
     * Holds one DetailsBean per array entry, in JSON order; an empty array gives an empty list and
     * a missing key gives null.
     */
    private List<DetailsBean> details;
    /**
     * Kept in whatever order the statics array lists them, which need not match the word order of
     * details.
     */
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

    /**
     * Returns the boxed value unchanged; calling doubleValue() on it without a null check throws
     * NullPointerException when overall was absent.
     */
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
     * Hands out the stored list itself, so changes made by the caller show up in this object.
     */
    public List<DetailsBean> getDetails() {
        return details;
    }

    /**
     * Stores the given reference as is, so later edits to that list change this result too.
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

    /**
     * Mirrors the info object key for key; volume, clip, snr, trunc and tipId are all Numbers and
     * stay null when missing.
     */
    public static class InfoBean implements Serializable {
        /**
         * volume : 9
         * clip : 0.34574468085106
         * snr : 71.758552551269
         * trunc : 0.0
         * tipId : 0
         */

        private Number volume;
        private Number clip;
        private Number snr;
        private Number trunc;
        private Number tipId;

        /**
         * volume arrives as a whole number in the sample, but the Number type accepts a decimal
         * just as well.
         */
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
         * Compare tipId through intValue(), because equals() between a parsed Number and an
         * Integer need not match even when the values are equal.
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
         * char : it
         * indict : 0
         * score : 69.890617370605
         * start : 0.25
         * end : 0.59
         * dur : 0.34
         * beginindex : 0
         * endindex : 1
         */

        @SerializedName("char")
        private String charX;
        private Number indict;
        private Number score;
        /**
         * start, end and dur are copied as sent; dur is not recomputed from end minus start.
         */
        private Number start;
        private Number end;
        private Number dur;
        /**
         * beginindex and endindex are Numbers too, so convert them with intValue() before using
         * them as ints.
         */
        private Number beginindex;
        private Number endindex;
        private Number fluency;
        /**
         * Declared as ref and score pairs for stress, tone and sense, each a Number that is null
         * when absent.
         */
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
            // Concatenates every field in declaration order and prints null for absent ones, e.g.
            // for the first sample entry DetailsBean{charX='it', indict=0, score=69.890617370605,
            // ... fluency=null, ...}.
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
     * One entry of statics: a char name bound to charX through the annotation, because char is a
     * keyword, plus a score and a count.
     */
    public static class StaticsBean implements Serializable {
        /**
         * char : it
         * score : 54.529212949172
         * count : 1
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
     * Matches the three keys of a fluency object, overall, pause and speed, each held as a Number.
     */
    public static class FluencyBean {
        /**
         * overall : 78.061271667481
         * pause : 113.20788574219
         * speed : 68.770797729492
         */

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

    /**
     * Matches the four keys of a rhythm object; sense, stress and tone come as whole numbers in
     * the sample and overall as a decimal, all stored as Number.
     */
    public static class RhythmBean {
        /**
         * overall : 0.0
         * sense : 0
         * stress : 0
         * tone : 0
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
}
