/*
 * Adds a tap-to-clear icon to an EditText. A text watcher shows the icon at the right end while
 * the text is non-empty and removes it when the text is empty. A touch listener clears the text
 * when a finger lifts over that icon, which fires the watcher again and hides the icon. Below
 * Lollipop the call does nothing.
 */
package com.zalbemex.burn.utils

import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import com.zalbemex.burn.R

fun EditText.addClearButton(){

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (!TextUtils.isEmpty(s))
                {
                    val clearIcon = AppCompatResources.getDrawable(this@addClearButton.context, R.drawable.ic_clear_24dp)
                    // Both calls also set the start, top and bottom drawables to null. They give
                    // the icon its intrinsic bounds, which the touch check reads as its width.
                    this@addClearButton.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null)
                }
                else
                {
                    this@addClearButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        this.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action  == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand compound drawable. It is null while the field is
                    // empty, so taps do nothing then. The tap and the icon's edge are both taken in
                    // the field's own coordinates.
                    val clearIcon = this@addClearButton.getCompoundDrawables()[2]
                    // Only x is tested: with a 300 px field and a 48 px icon, a lift at x ≥ 252
                    // clears the text at any height.
                    if (clearIcon != null && event.getX() >= this@addClearButton.width-clearIcon.bounds.width()) {
                        this@addClearButton.setText("")
                        return true
                    }
                }
                return false
            }
        })
    }
}
