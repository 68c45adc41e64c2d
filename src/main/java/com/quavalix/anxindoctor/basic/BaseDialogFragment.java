package com.quavalix.anxindoctor.basic;

import android.support.v4.app.DialogFragment;

/** Base of the live dialog fragments. */
public class BaseDialogFragment extends DialogFragment {
}
