/*
 * Carries a programList of nested ProgramInfo records, each with a cp code, a program code, a name
 * and a poster string. Inside SpecialBean the simple name ProgramInfo means the nested class. Code
 * here that needs com.yz.newtvott.struct.ProgramInfo must use its full name.
 */
package com.yz.newtvott.struct;

import java.util.List;

public class SpecialBean {

    public static class ProgramInfo {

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
     * Holds nested SpecialBean.ProgramInfo records, not the top-level ProgramInfo, because the
     * nested name shadows it in this class.
     */
    private List<ProgramInfo> programList;

    public List<ProgramInfo> getProgramList() {
        return programList;
    }

    public void setProgramList(List<ProgramInfo> programList) {
        this.programList = programList;
    }
}
