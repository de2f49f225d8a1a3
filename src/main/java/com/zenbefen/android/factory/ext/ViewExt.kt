/*
 * Helpers for views: dp and sp conversion from the system display metrics, visibility shortcuts,
 * lookup of the hosting FragmentActivity, debounced clicks, a TextWatcher built from optional
 * lambdas, and in-place constraint edits. Debouncing relies on one file-level timestamp that
 * isFastDoubleClick reads and updates for every caller.
 */
package com.zenbefen.android.factory.ext

import android.content.ContextWrapper
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

/**
 * Uses Resources.getSystem() metrics, so the result ignores any per-context configuration.
 */
val Float.dpF: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this, Resources.getSystem().displayMetrics
        )
    }

/**
 * toInt truncates instead of rounding: a dpF result of 2.75 becomes 2, and anything below 1
 * becomes 0.
 */
val Float.dp: Int
    get() {
        return dpF.toInt()
    }

val Float.sp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this, Resources.getSystem().displayMetrics
        )
    }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Checks the view's context, then one level of ContextWrapper; a wrapper nested inside another
 * wrapper gives null.
 */
fun View.safeActivity(): FragmentActivity? {
    (context as? FragmentActivity)?.let {
        return it
    }
    val contextWrapper = (context as? ContextWrapper)
    contextWrapper?.let {
        return it.baseContext as? FragmentActivity
    }
    return null
}

fun View.isShow(): Boolean {
    return visibility == View.VISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

/**
 * Shared by all views, so an accepted click on one view blocks clicks on every other view for the
 * next 500 ms.
 */
private var lastClickTime: Long = 0
fun View.showOrGone(showPredicate: () -> Boolean) {
    visibility = if (showPredicate()) View.VISIBLE else View.GONE
}

/**
 * 是否快速点击 0.5s
 */
fun isFastDoubleClick(): Boolean {
    val time = System.currentTimeMillis()
    // The timestamp moves only on accepted clicks, so taps at 0, 400 and 600 ms return false,
    // true, false, since 600 is measured from 0.
    return if (time - lastClickTime < 500) {
        true
    } else {
        lastClickTime = time
        false
    }
}

fun View.safeClick(clickAction: (View) -> Unit) {
    setOnClickListener {
        if (!isFastDoubleClick()) {
            clickAction(this)
        }
    }
}

fun EditText.whenTextChanged(
    before: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    onChange: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    after: ((Editable) -> Unit)? = null
) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            before?.invoke(s, start, count, after)
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            onChange?.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable) {
            after?.invoke(s)
        }

    })
}

/**
 * 为没有id的子View生成id后，克隆当前约束集合，修改并应用
 * 使用：this.newCSet {}
 */
fun ConstraintLayout.newCSet(transform: (ConstraintSet) -> Unit) {
    val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // ConstraintSet.clone needs every child to have an id, so missing ids are generated first.
        if (child.id == View.NO_ID) {
            child.id = View.generateViewId()
        }
    }
    // The transform lambda edits only this copy; nothing changes on screen until applyTo runs.
    constraintSet.clone(this)
    transform(constraintSet)
    constraintSet.applyTo(this)
}
