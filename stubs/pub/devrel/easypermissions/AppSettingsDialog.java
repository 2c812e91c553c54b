/*
 * Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions, whose served release
 * is AndroidX-based while this app uses the support library): a dialog that explains why the
 * permissions are needed and opens the app's system settings; the activity gets the return in
 * onActivityResult under DEFAULT_SETTINGS_REQ_CODE.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final String positiveButton;

    private AppSettingsDialog(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        rationale = builder.rationale;
        positiveButton = builder.positiveButton;
    }

    public void show() {
        // Cancel only closes this dialog, so the activity gets no onActivityResult call for it.
        // The library instead shows the dialog in a holder activity, which returns RESULT_CANCELED
        // under the request code in that case.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)),
                        DEFAULT_SETTINGS_REQ_CODE))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private String positiveButton;

        public Builder(Activity activity) {
            this.activity = activity;
            title = "Permissions Required";
            rationale = "This app may not work correctly without the requested permissions. Open the app settings screen to modify app permissions.";
            positiveButton = activity.getString(android.R.string.ok);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
