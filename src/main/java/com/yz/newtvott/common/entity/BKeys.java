/*
 * String key constants shared by the code that writes values and the code that reads them, so both
 * use the same literal.
 */
package com.yz.newtvott.common.entity;

public class BKeys {
    public static final String Title = "Title";
    public static final String Json = "Json";
    public static final String Url = "Url";
    public static final String Type = "Type";

    /**
     * Upper-case keys kept apart from the camel-case url parameter names below, even where the
     * words match, such as CPCODE and cpCode.
     */
    public static final String CPCODE = "CPCODE";
    public static final String PROGRAMCODE = "PROGRAMCODE";
    public static final String CATEGOREFCODE = "CATEGOREFCODE";
    public static final String CATEGORECODE = "CATEGORECODE";
    public static final String RECOMMENDCOUNT = "RECOMMENDCOUNT";

    // url 参数的 Key
    public static final String CpCode = "cpCode";
    public static final String ProgramCode = "programCode";
    public static final String PackageCode = "packageCode";
    public static final String CategoryCode = "categoryCode";
    public static final String PageSize = "pageSize";

}
