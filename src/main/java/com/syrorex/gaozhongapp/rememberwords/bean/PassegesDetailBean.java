package com.syrorex.gaozhongapp.rememberwords.bean;

/**
 * A passage of the reader; PassegesDetailActivity only names the type for a list it keeps.
 */
public class PassegesDetailBean {
}
