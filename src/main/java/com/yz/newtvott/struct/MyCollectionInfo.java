/*
 * Holds one collection entry whose program data stays as unparsed text until a caller decodes it.
 */
package com.yz.newtvott.struct;

/**
 * 一条收藏。program_info是PlayHistoryBean的JSON文本。
 */
public class MyCollectionInfo {

    private String program_info;

    public String getProgram_info() {
        return program_info;
    }

    public void setProgram_info(String program_info) {
        this.program_info = program_info;
    }
}
