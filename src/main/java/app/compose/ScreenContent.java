/*
 * Installs the app theme for a block of composable content by providing the color scheme, extras,
 * indication, shape set, selection colors and type scale as composition locals. Content takes
 * every value explicitly and records which arguments changed in packed flag slots so it can skip
 * work. ContentWithDefaults reads the shape set, type scale and extras from the current
 * composition and forwards to Content. Both set restart lambdas that call them again with the same
 * arguments.
 */
package app.compose;

import foundation.IndicationLocal;
import graphics.ColorValue;
import lambdas.ComposableLambda;
import lambdas.LambdaFactory;
import provide.ProvidedValue;
import restart.RecomposeLambda;
import runtime.ComposeUpdater;
import runtime.Composer;
import runtime.LocalKey;
import runtime.RestartScope;
import runtime.SlotMarker;
import selection.SelectionColors;
import selection.SelectionColorsLocal;
import util.LazyUtils;

public abstract class ScreenContent {

    /**
     * Composition local for ThemeExtras with a default from PlayerComposables(6); Content provides
     * it and ContentWithDefaults reads it back.
     */
    public static final LocalKey DefaultLocalProvider;

    static {
        LazyUtils.createLazy(new PlayerComposables(5));
        PlayerComposables provider = new PlayerComposables(6);
        DefaultLocalProvider = new LocalKey(provider);
    }

    public static final void Content(AppColors scheme, ThemeExtras localProvider, ShapeSet palette, TypeScale typo, ComposableLambda content, Composer composer, int flags) {
        composer.startRestartGroup(904511636);

        int newFlags = flags;

        // Each argument owns a 3-bit slot in the flags; when the caller left a slot at zero, it is
        // filled with the higher bit if the composer reports a change and the lower bit otherwise.
        if ((flags & 6) == 0) {
            newFlags = flags | (composer.changed(scheme) ? 4 : 2);
        }
        if ((flags & 0x30) == 0) {
            newFlags |= composer.changed(localProvider) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            newFlags |= composer.changed(palette) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            newFlags |= composer.changed(typo) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            newFlags |= composer.changedInstance(content) ? 16384 : 8192;
        }

        // 0x2492 is the unchanged bit of all five slots (2+16+128+1024+8192), so the body is
        // skipped only when every argument is unchanged and bit 0 is clear.
        if (composer.shouldExecute(newFlags & 1, (newFlags & 0x2493) != 0x2492)) {
            composer.startDefaults();
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }

            composer.endDefaults();
            Indication animationSpec = Indications.create(0.0F, 7);
            long bg = scheme.primary;
            boolean changed = composer.changedLong(bg);

            // Selection colors are remembered and rebuilt only when primary changes or on first
            // use, from primary and primary at 40% alpha.
            Object color = composer.rememberedValue();
            if (changed || color == SlotMarker.EMPTY) {
                color = new SelectionColors(bg, ColorValue.withAlpha(bg, 0.4F));
                composer.updateRememberedValue(color);
            }

            ComposeUpdater.provide(new ProvidedValue[]{SchemeLocal.local.provides(scheme), DefaultLocalProvider.provides(localProvider), IndicationLocal.local.provides(animationSpec), ColorSchemeProvider.LocalColorScheme.provides(palette), SelectionColorsLocal.local.provides((SelectionColors) color), TypeScaleLocal.local.provides(typo)}, LambdaFactory.rememberLambda(-1750539308, new ThemeContentLambda(2, typo, content), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // On recomposition Content runs again with the original arguments and flags.
            scope.block = new ContentRestartLambda(scheme, localProvider, palette, typo, content, flags, 0);
        }
    }

    public static final void ContentWithDefaults(AppColors scheme, ShapeSet palette, TypeScale typo, ComposableLambda content, Composer composer, int flags) {
        composer.startRestartGroup(-449719819);

        int newFlags = flags;
        ShapeSet finalPalette = palette;
        TypeScale finalTypo = typo;

        if ((flags & 6) == 0) {
            newFlags = flags | (composer.changed(scheme) ? 4 : 2);
        }
        // The palette and typo slots are marked unchanged without comparing, because the defaults
        // phase below normally replaces both values.
        if ((flags & 0x30) == 0) {
            newFlags |= 0x10;
        }
        if ((flags & 0x180) == 0) {
            newFlags |= 0x80;
        }
        if ((flags & 0xc00) == 0) {
            newFlags |= composer.changedInstance(content) ? 2048 : 1024;
        }
        if (composer.shouldExecute(newFlags & 1, (newFlags & 0x493) != 0x492)) {
            composer.startDefaults();
            if ((flags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                newFlags = newFlags & ~0x3f0;
            } else {
                // Normally the passed palette and typo are replaced by the values the composition
                // already provides.
                finalPalette = (ShapeSet) composer.consume(ColorSchemeProvider.LocalColorScheme);
                finalTypo = (TypeScale) composer.consume(TypeScaleLocal.local);
                // Clears the palette and typo slots (bits 4 to 9) once their values are settled.
                newFlags = newFlags & ~0x3f0;
            }

            composer.endDefaults();
            ThemeExtras effectiveLocals = (ThemeExtras) composer.consume(DefaultLocalProvider);
            // Only the scheme slot and the content slot are forwarded; the content slot (bits 10
            // to 12) moves three bits up to Content's fifth slot, e.g. unchanged 0x400 becomes
            // 0x2000. The other slots arrive as zero, so Content compares those values itself.
            ScreenContent.Content(scheme, effectiveLocals, finalPalette, finalTypo, content, composer, newFlags << 3 & 0xe000 | newFlags & 0xe);
        } else {
            composer.skipToGroupEnd();
        }

        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeLambda(flags, 2, scheme, finalPalette, finalTypo, content);
        }
    }
}
