package com.quabenex.entity;

/**
 * Holds one terms document as HTML plus its update text; type is one of the TERMS_OF_USE through
 * QUABENEX_METHODOLOGY codes, 1 to 4.
 */
public class Terms extends BaseEntity {

    public static final String KEY_TERM_OF_CONTRACT_PRODUCT_ID = "ProductId";

    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = 2;

    public static final int TERMS_OF_USE = 1;
    public static final int TERMS_OF_RESPONSABILITY = 2;
    public static final int TERMS_OF_CONTRACT = 3;
    public static final int QUABENEX_METHODOLOGY = 4;

    public Terms(String html, String atualization, int type) {
        this.html = html;
        this.atualization = atualization;
        this.type = type;
    }

    public String html;
    public String atualization;
    public int type;
}
