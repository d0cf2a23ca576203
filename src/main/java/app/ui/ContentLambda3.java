/*
 * Captures the twenty-one inputs of a TV screen scaffold and replays them when invoked. invoke
 * casts its first argument to the composer, ignores the second, and passes every stored field plus
 * the composer to TvScreenScaffoldKt.TvScreenScaffold, returning pa.z_2.a. Nothing is computed or
 * checked here, so null values and empty lists reach the scaffold unchanged.
 */
package app.ui;

import java.util.List;

public final class ContentLambda3 implements gb.e_2 {
   public final List items;
   public final String title;
   public final String subtitle;
   public final gb.c_2 onPrimary;
   public final List options;
   public final gb.c_2 onSelect;
   public final gb.c_2 onRetry;
   public final gb.c_2 onBack;
   public final gb.c_2 onDismiss;
   public final String label;
   public final gb.c_2 onConfirm;
   public final gb.c_2 onCancel;
   public final gb.c_2 onExpand;
   public final gb.c_2 onCollapse;
   public final v1.r_2 modifier;
   public final Integer index;
   public final gb.c_2 onLeading;
   public final gb.c_2 onTrailing;
   public final gb.c_2 onFooter;
   public final gb.e_2 header;
   public final gb.e_2 footer;

   /**
    * The trailing flags parameter is not stored; only the twenty-one values before it are kept.
    */
   public ContentLambda3(List items, String title, String subtitle, gb.c_2 onPrimary, List options, gb.c_2 onSelect, gb.c_2 onRetry, gb.c_2 onBack, gb.c_2 onDismiss, String label, gb.c_2 onConfirm, gb.c_2 onCancel, gb.c_2 onExpand, gb.c_2 onCollapse, v1.r_2 modifier, Integer index, gb.c_2 onLeading, gb.c_2 onTrailing, gb.c_2 onFooter, gb.e_2 header, gb.e_2 footer, int flags) {
      this.items = items;
      this.title = title;
      this.subtitle = subtitle;
      this.onPrimary = onPrimary;
      this.options = options;
      this.onSelect = onSelect;
      this.onRetry = onRetry;
      this.onBack = onBack;
      this.onDismiss = onDismiss;
      this.label = label;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onExpand = onExpand;
      this.onCollapse = onCollapse;
      this.modifier = modifier;
      this.index = index;
      this.onLeading = onLeading;
      this.onTrailing = onTrailing;
      this.onFooter = onFooter;
      this.header = header;
      this.footer = footer;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      h1.r_2 composer = (h1.r_2)composerArg;
      // Changed flags come from h1.s_2.D with a fixed constant, not from changedArg.
      int changedFlags = h1.s_2.D(115015729);
      // Arguments follow the constructor's order; most callbacks share the type gb.c_2, so
      // swapping two of them would still compile but pass the wrong handler.
      TvScreenScaffoldKt.TvScreenScaffold(this.items, this.title, this.subtitle, this.onPrimary, this.options, this.onSelect, this.onRetry, this.onBack, this.onDismiss, this.label, this.onConfirm, this.onCancel, this.onExpand, this.onCollapse, this.modifier, this.index, this.onLeading, this.onTrailing, this.onFooter, this.header, this.footer, composer, changedFlags);
      return pa.z_2.a;
   }
}
