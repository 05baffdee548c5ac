package com.calletro.genericapp.androidTv.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.authprovider.AuthenticationProviderUtil;
import com.calletro.genericapp.R;
import com.calletro.genericapp.androidTv.TvScreensManager;
import com.calletro.genericapp.androidTv.helpers.Authenticator;
import com.calletro.genericapp.androidTv.helpers.TargetScreenHelper;
import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.util.OSUtil;
import com.calletro.util.serialization.SerializationUtils;

/**
 * Shows the UI builder screen a model opens (its screen id), with the model as the screen's
 * data model: rows, or a grid for a one-component screen.
 */
public class ZappTvActivity extends Activity {

    public static void lunchZappTvActivity(Activity activity, APModel model) {
        Intent intent = new Intent(activity, ZappTvActivity.class);
        intent.putExtra(ZappDetailRowsFragment.DATA_MODEL, model);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OSUtil.getLayoutResourceIdentifier("tv_main_activity_layout"));
        // On recreation the fragment manager restores the page.
        if (savedInstanceState != null) {
            return;
        }
        APModel model = (APModel) getIntent().getSerializableExtra(ZappDetailRowsFragment.DATA_MODEL);
        Screen screen = TvScreensManager.getInstance().getScreenInstanceFromID(new TargetScreenHelper().extractScreenId(model));

        Fragment page = screen.willUseLeanbackGrid() ? new ZappGridFragment() : new ZappDetailRowsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ZappDetailRowsFragment.ZAPP_SCREEN, SerializationUtils.toJson(screen.getSerializable()));
        arguments.putSerializable(ZappDetailRowsFragment.DATA_MODEL, model);
        page.setArguments(arguments);
        getFragmentManager().beginTransaction().add(R.id.content_frame, page).commit();
    }

    /**
     * A sign-in started from a card of this page comes back here and is handled as in
     * TvMainActivity: the item plays once the sign-in succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AuthenticationProviderUtil.AUTH_PROVIDER_RESULT_CODE && data != null) {
            APModel apModel = (APModel) data.getSerializableExtra("model_key");
            if (apModel instanceof APVodItem) {
                new Authenticator().getAuthenticationHandler((APVodItem) apModel, this).handleActivityResult(resultCode, data);
            }
        }
    }
}
