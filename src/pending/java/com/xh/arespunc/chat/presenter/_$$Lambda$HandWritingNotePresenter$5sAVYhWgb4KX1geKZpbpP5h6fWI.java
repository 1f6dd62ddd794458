/*
 * A stateless Comparator singleton that orders NoteHistoryResBean.NoteHistoryBean items by handing
 * each comparison to HandWritingNotePresenter._lambda$loadHandWritings$2. reversed, thenComparing
 * and its Double, Int and Long variants pass this instance to static Comparator$_CC helpers. Each
 * overload that takes a java.util.function type first converts it with the matching _V_WRP convert
 * call. It then re-enters the j$.util.function overload, so both function families end in the same
 * helper.
 */
package com.xh.arespunc.chat.presenter;

import com.xh.arespunc.bean.NoteHistoryResBean;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import unnamed.$r8$wrapper$java$util$function$Function$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import unnamed.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;

public final class _$$Lambda$HandWritingNotePresenter$5sAVYhWgb4KX1geKZpbpP5h6fWI implements Comparator {
    /**
     * The only instance, because the constructor is private. Sharing it is harmless since the
     * class holds no fields.
     */
    public static final _$$Lambda$HandWritingNotePresenter$5sAVYhWgb4KX1geKZpbpP5h6fWI INSTANCE = new _$$Lambda$HandWritingNotePresenter$5sAVYhWgb4KX1geKZpbpP5h6fWI();

    private _$$Lambda$HandWritingNotePresenter$5sAVYhWgb4KX1geKZpbpP5h6fWI() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to NoteHistoryBean without a check, so any other element type
        // throws ClassCastException. The sign of the result is whatever the presenter's static
        // method returns.
        return HandWritingNotePresenter._lambda$loadHandWritings$2((NoteHistoryResBean.NoteHistoryBean) obj, (NoteHistoryResBean.NoteHistoryBean) obj2);
    }

    @Override
    public Comparator reversed() {
        // The reversed comparator still calls back into this compare, so it inverts exactly the
        // ordering above.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function, Comparator comparator) {
        // Does not call Comparator$_CC directly. It converts the standard Function and calls the
        // j$ two-argument overload, which does.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Same conversion for the single-argument form; a null function is handed to convert
        // unchanged.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        // The Int and Long overloads below follow the same pattern of converting first and then
        // delegating to the j$ variant.
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(toIntFunction));
    }

    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction toLongFunction) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(toLongFunction));
    }
}
