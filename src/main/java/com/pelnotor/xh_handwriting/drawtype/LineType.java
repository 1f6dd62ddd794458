/*
 * Source-only annotation holding two int line-style constants: NORMAL 0, DASH 1.
 */
package com.pelnotor.xh_handwriting.drawtype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LineType {
    int NORMAL = 0;
    int DASH = 1;
}
