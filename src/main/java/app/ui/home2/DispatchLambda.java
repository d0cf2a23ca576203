/*
 * Single-argument callback whose kind field selects one of several behaviours. Kinds 0 to 8 turn
 * an index into a list element and pass it to PropertySelectors. Kinds 9 and 10 react to key
 * events. Any other kind creates a t1.b_2 carrying a fresh id from a shared counter. The target
 * and source fields are cast differently per kind, so each kind must be built with objects of the
 * matching types or invoke throws ClassCastException.
 */
package app.ui.home2;

import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public final class DispatchLambda implements gb.c_2 {
    public final Object target;
    public final int kind;
    public final Object source;

    public DispatchLambda(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke(Object index) {
        switch (kind) {
            // Kinds 0 to 8 share one path. The argument is read as a Number and truncated with
            // intValue, then used to index source, and the element is handed to
            // PropertySelectors.invoke. An index outside the list throws
            // IndexOutOfBoundsException.
            case 0: 
                int index2 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index2));
            case 1: 
                int index3 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index3));
            case 2: 
                int index4 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index4));
            case 3: 
                int index5 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index5));
            case 4: 
                int index6 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index6));
            case 5: 
                int index7 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index7));
            case 6: 
                int index8 = ((Number) index).intValue();
                // Kind 6 casts source to ArrayList rather than List; the lookup is otherwise the
                // same.
                return ((PropertySelectors) this.target).invoke(((ArrayList) this.source).get(index8));
            case 7: 
                int index9 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index9));
            case 8: 
                int index10 = ((Number) index).intValue();
                return ((PropertySelectors) this.target).invoke(((List) this.source).get(index10));
            case 9: {
                KeyEvent keyEvent = ((n2.b_2) index).a;
                // Back key while in selection mode clears the selection.
                if (((o0.r0_2) this.target).a() == o0.f0_2.Selection && keyEvent.getKeyCode() == 4 && n2.c_2.c(keyEvent) == 1) {
                    ((z0.w0_2) this.source).g(null);
                    return true;
                }
                return false;
            }
            case 10: {
                KeyEvent keyEvent = ((n2.b_2) index).a;
                a2.l_2 holder = (a2.l_2) this.target;
                InputDevice device = keyEvent.getDevice();
                boolean consumed = false;
                // An event with no input device returns false before any further check.
                if (device == null) {
                    return false;
                }
                // All four conditions must hold. The device supports source 513. The device is not
                // virtual, unless the event source is exactly 33554433. n2.c_2.c yields 2. The
                // event source is not 257.
                if (!(device.supportsSource(513) && (!device.isVirtual() || keyEvent.getSource() == 33554433) && n2.c_2.c(keyEvent) == 2 && keyEvent.getSource() != 257)) {
                    return false;
                }
                // Codes 19, 20, 21 and 22 map to arguments 5, 6, 3 and 4 for holder.g and are
                // tested in that order. The first match returns whatever g reports.
                if (o0.n0_2.k(19, keyEvent)) {
                    boolean consumed2 = ((a2.q_2) holder).g(5, true);
                    return consumed2;
                }
                if (o0.n0_2.k(20, keyEvent)) {
                    boolean consumed3 = ((a2.q_2) holder).g(6, true);
                    return consumed3;
                }
                if (o0.n0_2.k(21, keyEvent)) {
                    boolean consumed4 = ((a2.q_2) holder).g(3, true);
                    return consumed4;
                }
                if (o0.n0_2.k(22, keyEvent)) {
                    boolean consumed5 = ((a2.q_2) holder).g(4, true);
                    return consumed5;
                }
                // Code 23 runs the callback held in source's c field when one is set, and reports
                // the event as consumed either way.
                if (o0.n0_2.k(23, keyEvent)) {
                    w2.h2_2 cb = ((o0.r0_2) this.source).c;
                    if (cb != null) {
                        ((w2.k1_2) cb).b();
                    }
                    return true;
                }
                return consumed;
            }
            default: {
                t1.j_2 contextOfInvoke = (t1.j_2) index;
                long id;
                // The read and the increment share one lock on t1.k_2.c, so concurrent callers get
                // distinct ids. For example, with e at 5 this call takes id 5 and leaves e at 6.
                synchronized (t1.k_2.c) {
                    id = t1.k_2.e;
                    t1.k_2.e = 1 + id;
                }
                gb.c_2 function1 = (gb.c_2) this.target;
                gb.c_2 function12 = (gb.c_2) this.source;
                return new t1.b_2(id, contextOfInvoke, function1, function12);
            }
        }
    }
}
