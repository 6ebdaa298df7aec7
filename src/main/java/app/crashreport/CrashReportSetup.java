/*
 * Switches on optional error reporting at startup. registerFeatures registers one callback per
 * feature with FeatureManager.a, but only when w_2.p() returns true. Each callback receives a flag
 * and does nothing when it is false. The crash-report callback also checks FeatureManager.g for
 * the crash shield and the thread checker, and enables each one it reports.
 */
package app.crashreport;

import errorreport.ErrorReporter;

import com.facebook.w_2;
import com.facebook.internal.FeatureManager;

import anrreport.AnrReporter;

import crashhandler.CrashReportHelper;

import app.crash.CrashShield;

import threadcheck.ThreadChecker;

public final class CrashReportSetup {
    public static final CrashReportSetup INSTANCE = new CrashReportSetup();
    private CrashReportSetup() {}

    public static final void registerFeatures() {
        boolean enabled = w_2.p();
        if (!enabled) return;

        FeatureManager.a(FeatureManager.Feature.CrashReport, CrashReportSetup::applyCrashReport);
        FeatureManager.a(FeatureManager.Feature.ErrorReport, CrashReportSetup::applyErrorReport);
        FeatureManager.a(FeatureManager.Feature.AnrReport, CrashReportSetup::applyAnrReport);
    }

    private static final void applyCrashReport(boolean enabled) {
        if (!enabled) return;

        // The shield and thread checker are checked only inside this callback, so neither is
        // enabled unless crash reporting is enabled first.
        CrashReportHelper.Companion.enable();

        boolean useCrashShield = FeatureManager.g(FeatureManager.Feature.CrashShield);
        if (useCrashShield) {
            CrashShieldHooks.enable();
            CrashShield.enable();
        }

        boolean useThreadChecker = FeatureManager.g(FeatureManager.Feature.ThreadCheck);
        if (useThreadChecker) {
            ThreadChecker.enable();
        }
    }

    private static final void applyErrorReport(boolean enabled) {
        if (!enabled) return;

        ErrorReporter.enable();
    }

    private static final void applyAnrReport(boolean enabled) {
        if (!enabled) return;

        AnrReporter.enable();
    }
}
