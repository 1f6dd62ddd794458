/*
 * A field-free Comparator singleton that orders NoteHistoryResBean.NoteHistoryBean entries using
 * NotePresenter._lambda$showHistory$3. It has the same structure as the HandWritingNotePresenter
 * comparator and differs only in which static method decides the order. Composition methods
 * delegate to Comparator$_CC with this instance. Overloads taking java.util.function types are
 * first turned into their j$.util.function equivalents by the _V_WRP convert calls and then routed
 * through the j$ overloads.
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

public final class _$$Lambda$NotePresenter$1J5SsI5pnvxyPAsx5j4cPIcbh8g implements Comparator {
    /**
     * The private constructor makes this the only instance. Since it has no state, one shared
     * object serves every sort.
     */
    public static final _$$Lambda$NotePresenter$1J5SsI5pnvxyPAsx5j4cPIcbh8g INSTANCE = new _$$Lambda$NotePresenter$1J5SsI5pnvxyPAsx5j4cPIcbh8g();

    private _$$Lambda$NotePresenter$1J5SsI5pnvxyPAsx5j4cPIcbh8g() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Unchecked casts: a list holding anything other than NoteHistoryBean fails with
        // ClassCastException when the first pair is compared.
        return NotePresenter._lambda$showHistory$3((NoteHistoryResBean.NoteHistoryBean) obj, (NoteHistoryResBean.NoteHistoryBean) obj2);
    }

    @Override
    public Comparator reversed() {
        // The result keeps referring to this comparator, so the reversed order stays in step with
        // NotePresenter._lambda$showHistory$3.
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
        // Routes through the j$ overload taking a Function and a Comparator after conversion, so
        // the Comparator argument is passed along untouched.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function), comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function) {
        // Single-argument counterpart: it converts the key extractor and then defers to the j$
        // thenComparing(Function).
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function));
    }

    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction toDoubleFunction) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(toDoubleFunction));
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction toIntFunction) {
        // The Double and Long overloads around this one use the same convert-then-delegate path
        // for their primitive key extractors.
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
