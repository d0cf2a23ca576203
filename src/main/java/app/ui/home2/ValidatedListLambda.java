/*
 * Wraps a two-argument delegate and routes each call by caseIndex. Case 0 renders CatalogUiState
 * content with the delegate, and cases 1 and 2 pass a String key and a List to UtilsKt.b and
 * StringValuesKt.b. The remaining case runs the delegate as a saver: it checks every non-null
 * element of the returned list against the SaverScope's validator, then returns a copy of the
 * list, or null when the list is empty.
 */
package app.ui.home2;

import io.ktor.client.engine.UtilsKt;
import io.ktor.util.StringValuesKt;

import runtime.Composer;
import runtime.ComposeUpdater;

import lang.Unit;

import saveable.SaverScope;
import saveable.Validator;

import java.util.ArrayList;
import java.util.List;

public final class ValidatedListLambda implements functions.Function2 {
    public final int caseIndex;
    public final functions.Function2 delegate;

    public ValidatedListLambda(int caseIndex, functions.Function2 delegate) {
        this.caseIndex = 0;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (caseIndex) {
            case 0:
                {
                    Composer composer = (Composer) arg1;
                    // Case 0 ignores arg2 and calls CatalogUiState.content with the delegate and
                    // the key hash from ComposeUpdater.keyHash(1).
                    int compositeKeyHash2 = ComposeUpdater.keyHash(1);
                    CatalogUiState.content(delegate, composer, compositeKeyHash2);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String key = (String) arg1;
                    List value = (List) arg2;
                    return UtilsKt.b(delegate, key, value);
                }
            case 2:
                {
                    String key2 = (String) arg1;
                    List items = (List) arg2;
                    return StringValuesKt.b(delegate, key2, items);
                }
            default:
                {
                    SaverScope saver = (SaverScope) arg1;
                    // The delegate must return a List. Each non-null element is checked against
                    // the scope's validator, and when there is no validator every element passes.
                    List list = (List) delegate.invoke(saver, arg2);
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object obj = list.get(i);
                        if (obj == null) {
                            i++;
                        } else {
                            Validator validator = saver.validator;
                            if (validator == null || validator.canSave(obj)) {
                                i++;
                            } else {
                                // The first rejected element aborts the save: for [a, null, b]
                                // with b rejected, the message names index 2 and b.
                                throw new IllegalArgumentException(("item at index " + i + " can't be saved: " + obj).toString());
                            }
                        }
                    }
                    // A non-empty result is copied into a new ArrayList; an empty list yields
                    // null.
                    if (!list.isEmpty()) {
                        return new ArrayList(list);
                    }
                    return null;
                }
        }
    }

    public ValidatedListLambda(functions.Function2 delegate, int caseIndex, byte b) {
        this.caseIndex = caseIndex;
        this.delegate = delegate;
    }
}
