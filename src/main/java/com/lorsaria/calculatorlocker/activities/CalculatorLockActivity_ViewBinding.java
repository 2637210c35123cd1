/*
 * Binds CalculatorLockActivity's views with ButterKnife and routes the keypad and back-arrow taps
 * to the activity. The constructor first looks up six views by id and assigns them straight into
 * the activity's fields. It then wires twenty clickable views (digits 0 to 9, plus, minus,
 * multiply, divide, point, both brackets, clear, equals and the back arrow) to the single
 * target.onClick(View), so that method must tell keys apart by the clicked view's id. Each
 * clickable view is also kept in a field of this binder, because unbind() needs it to detach the
 * listener after the activity's own fields have been nulled.
 */
package com.lorsaria.calculatorlocker.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsaria.calculatorlocker.R;

public class CalculatorLockActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only while bindings are live; unbind() sets it to null, which is how a
   * second unbind() is detected.
   */
  private CalculatorLockActivity target;

  /**
   * These per-key fields exist only so unbind() can remove each click listener later; the activity
   * has no fields for the keys themselves.
   */
  private View button1View;

  private View button2View;

  private View button3View;

  private View buttonPlusView;

  private View buttonEqualsView;

  private View button4View;

  private View button5View;

  private View button6View;

  private View buttonMinusView;

  private View ivBackArrowView;

  private View button7View;

  private View button8View;

  private View button9View;

  private View buttonClearView;

  private View buttonLeftBracketView;

  private View button0View;

  private View buttonRightBracketView;

  private View buttonMultiplyView;

  private View buttonPointView;

  private View buttonDivideView;

  /**
   * Must run on the UI thread and after the activity's content view is inflated, since every
   * lookup searches the source view and none of them are optional.
   */
  @UiThread
  public CalculatorLockActivity_ViewBinding(CalculatorLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view is not of the given class, so a layout change that drops or retypes one of these
    // six views fails here at bind time rather than later with a null.
    target.edtCalculation = Utils.findRequiredViewAsType(source, R.id.edtCalculation, "field 'edtCalculation'", AppCompatEditText.class);
    target.tvresult = Utils.findRequiredViewAsType(source, R.id.tvresult, "field 'tvresult'", AppCompatTextView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // The quoted description only feeds the exception message when the id is absent; it names the
    // method because this key has no matching field.
    view = Utils.findRequiredView(source, R.id.button1, "method 'onClick'");
    button1View = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // re-enables it with a post to the view, so a second tap that lands before that post runs is
    // dropped, even on a different key.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onClick'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onClick'");
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_plus, "method 'onClick'");
    buttonPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_equals, "method 'onClick'");
    buttonEqualsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onClick'");
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onClick'");
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'onClick'");
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_minus, "method 'onClick'");
    buttonMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back arrow goes to the same onClick as the keypad, so onClick has to handle
    // ivBackArrow's id alongside the calculator keys.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'onClick'");
    ivBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'onClick'");
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'onClick'");
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'onClick'");
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'onClick'");
    buttonClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_left_bracket, "method 'onClick'");
    buttonLeftBracketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button0, "method 'onClick'");
    button0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_right_bracket, "method 'onClick'");
    buttonRightBracketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_multiply, "method 'onClick'");
    buttonMultiplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_point, "method 'onClick'");
    buttonPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_divide, "method 'onClick'");
    buttonDivideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorLockActivity target = this.target;
    // Calling unbind() twice throws instead of running again, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before any other cleanup, so even if a later step throws, a retry reports
    // the bindings as already cleared.
    this.target = null;

    // Nulling the activity's view fields lets a retained activity reference drop its view
    // hierarchy.
    target.edtCalculation = null;
    target.tvresult = null;
    target.rlAds = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;

    // Removing the listener breaks the listener's hold on the activity, since each anonymous
    // listener captures target; the binder's reference is then dropped too.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    buttonPlusView.setOnClickListener(null);
    buttonPlusView = null;
    buttonEqualsView.setOnClickListener(null);
    buttonEqualsView = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    buttonMinusView.setOnClickListener(null);
    buttonMinusView = null;
    ivBackArrowView.setOnClickListener(null);
    ivBackArrowView = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    button9View.setOnClickListener(null);
    button9View = null;
    buttonClearView.setOnClickListener(null);
    buttonClearView = null;
    buttonLeftBracketView.setOnClickListener(null);
    buttonLeftBracketView = null;
    button0View.setOnClickListener(null);
    button0View = null;
    buttonRightBracketView.setOnClickListener(null);
    buttonRightBracketView = null;
    buttonMultiplyView.setOnClickListener(null);
    buttonMultiplyView = null;
    buttonPointView.setOnClickListener(null);
    buttonPointView = null;
    // The divide key is last here just as in the constructor; every key field set there must be
    // cleared here or its listener keeps the activity reachable.
    buttonDivideView.setOnClickListener(null);
    buttonDivideView = null;
  }
}
