/*
 * Click handler that hides a category in the live section and clears the current selection. It
 * marks the captured XtreamCategory as hidden in the SettingsStore under "live", using its id and
 * its normalized name, and then sets the selection state to null. Kind 0 and every other kind run
 * the same steps.
 */
package app.ui.home2;

import app.core.SettingsStore;
import com.priletia.app.data.XtreamCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import runtime.MutableState;

import text.TextNormalizer;

public final class LiveCategoryClickLambda implements Function0 {
    public final SettingsStore repository;
    public final XtreamCategory category;
    public final MutableState selectedCategory;
    public final int kind;

    public LiveCategoryClickLambda(SettingsStore settingsStore, XtreamCategory xtreamCategory, MutableState mutableState, int n) {
        this.kind = n;
        this.repository = settingsStore;
        this.category = xtreamCategory;
        this.selectedCategory = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                String string = this.category.getCategoryId();
                // The name goes through TextNormalizer.normalize first, so the store receives the
                // normalized form rather than the raw category name.
                String string2 = TextNormalizer.normalize(this.category.getCategoryName());
                this.repository.setHiddenCategory("live", string, string2);
                // The selection is cleared only after setHiddenCategory returns; if that call
                // throws, the state keeps its old value.
                this.selectedCategory.setValue(null);
                break;
            }
            case 0: {
                String string = this.category.getCategoryId();
                String string3 = TextNormalizer.normalize(this.category.getCategoryName());
                this.repository.setHiddenCategory("live", string, string3);
                this.selectedCategory.setValue(null);
            }
        }
        return Unit.INSTANCE;
    }
}
