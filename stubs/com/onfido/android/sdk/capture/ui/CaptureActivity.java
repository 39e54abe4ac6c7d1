// Stand-in for Onfido's identity capture SDK (com.onfido.android.sdk.capture), which no package
// registry here serves. Only the members OnfidoActivity calls are here. This plain screen stands in
// for the capture screens: it lists the steps of the flow and lets the user finish them
// ("Done", RESULT_OK) or leave ("Cancel" or back, RESULT_CANCELED).
package com.onfido.android.sdk.capture.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onfido.android.sdk.capture.OnfidoConfig;
import com.onfido.android.sdk.capture.ui.options.FlowStep;

import java.util.ArrayList;

public final class CaptureActivity extends Activity {
    public static final String EXTRA_STEPS = "com.onfido.android.sdk.capture.STEPS";

    public static Intent intent(Context context, OnfidoConfig config) {
        ArrayList<String> steps = new ArrayList<>();
        for (FlowStep step : config.flow) {
            steps.add(step.toString());
        }
        return new Intent(context, CaptureActivity.class).putStringArrayListExtra(EXTRA_STEPS, steps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> steps = getIntent().getStringArrayListExtra(EXTRA_STEPS);
        if (steps != null) {
            for (String step : steps) {
                TextView text = new TextView(this);
                text.setText(step);
                layout.addView(text);
            }
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(done);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        layout.addView(cancel);
        setContentView(layout);
    }
}
