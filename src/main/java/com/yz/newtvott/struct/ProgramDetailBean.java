/*
 * Carries everything a detail page shows about one program: identifiers, display text, and three
 * lists for episodes, recommendations and cast, each modelled by a nested class. Every nested
 * class also implements Serializable, because Java serialization writes the whole object graph. A
 * single non-serializable element would make writing the bean fail with NotSerializableException.
 * Nothing is validated, so any field may be null.
 */
package com.yz.newtvott.struct;

import java.io.Serializable;
import java.util.List;

/**
 * 节目详情。可序列化，整个放进Bundle传给播放页。
 */
public class ProgramDetailBean implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
     * removing fields changes it, and a bean written under one class shape cannot be read back
     * under another.
     */
    private String programCode;
    private String cpCode;
    private String programName;
    private String poster;
    private String bgImage;
    private String country;
    private String years;
    private String tag;
    /**
     * score and years are kept as text. No number parsing happens here, so any format set on them
     * passes through unchanged.
     */
    private String score;
    private String description;
    /**
     * Each List field is serialized through whatever List implementation was assigned, so that
     * implementation must itself be serializable, as ArrayList is. A non-serializable list makes
     * serialization fail.
     */
    private List<EpisodeInfo> episodeList;
    private List<RecommendInfo> recommendList;
    private List<CharacterInfo> characterList;

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<EpisodeInfo> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeInfo> episodeList) {
        this.episodeList = episodeList;
    }

    public List<RecommendInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public List<CharacterInfo> getCharacterList() {
        return characterList;
    }

    public void setCharacterList(List<CharacterInfo> characterList) {
        this.characterList = characterList;
    }

    /**
     * 剧集，按播放顺序排列。
     */
    public static class EpisodeInfo implements Serializable {

        /**
         * Only a code and a display name are stored; with no number field, an episode's place
         * comes from its index in episodeList.
         */
        private String episodeCode;
        private String episodeName;

        public String getEpisodeCode() {
            return episodeCode;
        }

        public void setEpisodeCode(String episodeCode) {
            this.episodeCode = episodeCode;
        }

        public String getEpisodeName() {
            return episodeName;
        }

        public void setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
        }
    }

    /**
     * 推荐节目。
     */
    public static class RecommendInfo implements Serializable {

        /**
         * Holds the same cpCode and programCode pair as the outer bean, plus a name and poster for
         * display.
         */
        private String cpCode;
        private String programCode;
        private String programName;
        private String poster;

        public String getCpCode() {
            return cpCode;
        }

        public void setCpCode(String cpCode) {
            this.cpCode = cpCode;
        }

        public String getProgramCode() {
            return programCode;
        }

        public void setProgramCode(String programCode) {
            this.programCode = programCode;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }
    }

    /**
     * 演职人员。
     */
    public static class CharacterInfo implements Serializable {

        /**
         * Only a name and an image address are stored for each person.
         */
        private String name;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
