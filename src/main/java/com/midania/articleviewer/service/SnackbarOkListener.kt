/*
 * Empty click handler for the saved-article snackbar's Ok action.
 */
package com.midania.articleviewer.service

import android.view.View

class SnackbarOkListener : View.OnClickListener {
    override fun onClick(v: View?) {
        //nothing
    }
}
