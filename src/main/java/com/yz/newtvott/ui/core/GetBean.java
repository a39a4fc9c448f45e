/*
 * Reply message carrying a terminal id, a status string, and a text payload that callers decode
 * into GetInfo. GetInfo holds a terminal name and a conflict_terminal entry.
 */
package com.yz.newtvott.ui.core;

import com.yz.newtvott.struct.TerminalInfo;

/**
 * tv_server的回复：op_ter_id是发起请求的终端，status为"OK"或"ERROR"，data是JSON文本(GetInfo)。
 */
public class GetBean extends CoreBean {

    private String op_ter_id;
    private String status;
    private String data;

    public boolean isOK() {
        // Both checks call equals on the literal, so a null status makes each false. A status that
        // is neither value, or differs in letter case such as ok, fails both.
        return "OK".equals(status);
    }

    public boolean isERROR() {
        return "ERROR".equals(status);
    }

    public String getOp_ter_id() {
        return op_ter_id;
    }

    public void setOp_ter_id(String op_ter_id) {
        this.op_ter_id = op_ter_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class GetInfo {
        private String ter_name;
        /**
         * Typed as TerminalInfo from the struct package; null until set.
         */
        private TerminalInfo conflict_terminal;

        public String getTer_name() {
            return ter_name;
        }

        public void setTer_name(String ter_name) {
            this.ter_name = ter_name;
        }

        public TerminalInfo getConflict_terminal() {
            return conflict_terminal;
        }

        public void setConflict_terminal(TerminalInfo conflict_terminal) {
            this.conflict_terminal = conflict_terminal;
        }
    }
}
