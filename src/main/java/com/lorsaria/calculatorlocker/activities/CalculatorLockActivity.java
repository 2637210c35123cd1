/*
 * Runs a calculator with brackets whose result also unlocks hidden screens: when a result equals
 * the stored password, a pattern lock or a file list opens. Key presses go from onClick to
 * handleInput, which checks the last token's tag and either appends a character and a tagged token
 * or ignores the key. On '=', evaluate merges digits into numbers with collectTokens, drops
 * trailing operators, reduces bracket groups with resolveParentheses, then runs applyOperator for
 * divide, multiply, then plus and minus. The result is shown and split back into tokens so later
 * keys can extend it, and resetState clears the working arrays.
 */
package com.lorsaria.calculatorlocker.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorsaria.calculatorlocker.R;
import com.lorsaria.calculatorlocker.datalayers.storage.AppPref;
import com.lorsaria.calculatorlocker.interfaces.AdsListener;
import com.lorsaria.calculatorlocker.utils.AdHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Key handlers decide whether a key is valid from the tag of the last input token,
 * inputOrder[inputCount - 1], which they keep in step with the characters they append to
 * edtCalculation.
 */
public class CalculatorLockActivity extends BaseActivity implements AdsListener {
    @BindView(R.id.edtCalculation)
    AppCompatEditText edtCalculation;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tvresult)
    AppCompatTextView tvresult;
    String saveFileName;
    boolean isAnswerPending;
    /**
     * One token per character of the last result, filled by evaluate, so an operator or point
     * pressed after '=' can copy them back into the input arrays and continue from that result.
     */
    String[] resultValues;
    String[] resultOrder;
    String tempString;
    String pendingText;
    CharSequence tempText;
    private DecimalFormat decimalFormat;
    /**
     * Count of filled slots in inputValues and inputOrder, one slot per character the keys have
     * typed.
     */
    int inputCount;
    String[] inputValues;
    /**
     * Tags for inputValues, side by side: digits N, '.' P, '-' S, '+' A, 'X' M, '/' D, '(' LB, ')'
     * RB. Tags are compared with ==, which matches because each stored tag is one of these string
     * literals.
     */
    String[] inputOrder;
    /**
     * Count of evaluations recorded in calcHistory; calcHistory[calcCount - 1] is the entry for
     * the latest one.
     */
    int calcCount;
    String[] calcHistory;

    /**
     * Count of merged tokens in evalValues and evalOrder built by collectTokens.
     */
    int evalCount;
    /**
     * Input tokens after digits are merged into numbers, e.g. input 1,2,+,3 becomes 12,+,3;
     * applyOperator overwrites and nulls slots here while reducing.
     */
    String[] evalValues;
    String[] evalOrder;
    /**
     * Bracket tallies: the ')' key uses them to refuse unmatched closers, and closeBrackets tells
     * resolveParentheses how many groups to reduce.
     */
    int openBrackets;
    int closeBrackets;
    int spareCount;
    /**
     * Text of the expression being evaluated, built by collectTokens and stored in calcHistory
     * with its result.
     */
    String expression;
    int historyIndex;

    /**
     * True while the field shows a finished result; the next key decides whether to start fresh or
     * continue from it.
     */
    boolean resultShown;
    /**
     * Set after a failed evaluation so the next key first wipes the error text.
     */
    boolean errorShown;
    /**
     * Last result text; this is also the value compared with the stored password.
     */
    String displayText = "";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_calculatorlock;
    }

    @Override
    protected AdsListener getAdsListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        // Every token array has a fixed capacity of 9999 slots.
        resultValues = new String[9999];
        resultOrder = new String[9999];
        inputValues = new String[9999];
        hideKeyboard();
        inputOrder = new String[9999];

        SharedPreferences settings = getSharedPreferences(
                getString(R.string.app_name), MODE_PRIVATE);
        // The welcome dialog appears while the isDialogOpen preference is true, which is its
        // default; with the dialog the result view becomes visible when Ok is pressed, otherwise
        // it is shown at once.
        if (settings.getBoolean("isDialogOpen", true)) {
            showWelcomeDialog();
        } else {
            tvresult.setVisibility(View.VISIBLE);
        }
        AdHelper.loadAd(this);

        //----------initializing---------------//
        evalValues = new String[9999];
        evalOrder = new String[9999];
        calcHistory = new String[9999];
        expression = "";
        displayText = "";
        pendingText = "";
        historyIndex = 0;
        openBrackets = 0;
        closeBrackets = 0;
        spareCount = 0;
        resultShown = false;
        isAnswerPending = false;
        errorShown = false;
        saveFileName = "CalculatorSaveFile";
        tempText = "";
        tempString = "";
        inputCount = 0;
        calcCount = 0;
        evalCount = 0;
        decimalFormat = new DecimalFormat("#.##########");

    }

    private void setupToolbar() {
        setToolbarTitle();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.app_name));
    }

    /**
     * Maps each button to the key string handleInput understands; the back arrow sends "back" and
     * the multiply button sends "X", which is also the character shown.
     */
    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button_divide, R.id.button_equals, R.id.button3,
            R.id.button4, R.id.button5, R.id.button_multiply, R.id.button_point, R.id.button6, R.id.button7,
            R.id.button8, R.id.button_left_bracket, R.id.button_minus, R.id.ivBackArrow, R.id.button_plus,
            R.id.button9, R.id.button_clear, R.id.button_right_bracket})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                handleInput("back");

                break;
            case R.id.button_left_bracket:
                handleInput("(");

                break;
            case R.id.button_right_bracket:
                handleInput(")");

                break;

            case R.id.button_divide:
                handleInput("/");

                break;
            case R.id.button_clear:
                handleInput("clear");

                break;
            case R.id.button_equals:
                handleInput("=");
                break;
            case R.id.button_multiply:
                handleInput("X");
                break;
            case R.id.button9:
                handleInput("9");
                break;
            case R.id.button8:
                handleInput("8");
                break;
            case R.id.button7:
                handleInput("7");
                break;
            case R.id.button_minus:
                handleInput("-");
                break;
            case R.id.button6:
                handleInput("6");
                break;
            case R.id.button5:
                handleInput("5");
                break;
            case R.id.button4:
                handleInput("4");
                break;
            case R.id.button_plus:
                handleInput("+");
                break;
            case R.id.button3:
                handleInput("3");
                break;
            case R.id.button2:
                handleInput("2");
                break;
            case R.id.button1:
                handleInput("1");
                break;
            case R.id.button_point:
                handleInput(".");
                break;
            case R.id.button0:
                handleInput("0");
                break;
        }
    }

    ///Click Handler

    public void handleInput(String input) {
        // Any key after an error first wipes the error message, then is handled as usual.
        if (errorShown) {
            edtCalculation.setText("");
            errorShown = false;
        }
        // Each case either appends a character and a tagged token or ignores the key when it would
        // break the expression shape, e.g. '+' right after '+' or '(' right after a digit.
        switch (input) {
            case "1":
                appendDigit("1", resultShown, "N");
                break;
            case "2":
                appendDigit("2", resultShown, "N");
                break;
            case "3":
                appendDigit("3", resultShown, "N");
                break;

            case "+":
                // After '=', an operator continues from the result: the result text goes back into
                // the field and its per-character tokens are copied into the input arrays, e.g.
                // result 14 gives tokens 1 and 4 tagged N and inputCount 2, since resetState had
                // set it to 0.
                if (resultShown) {
                    resultShown = false;
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    for (int a = 0; a < displayText.length(); a++) {
                        inputOrder[a] = resultOrder[a];
                        inputValues[a] = resultValues[a];
                        inputCount++;
                    }
                }
                // A leading '+' is ignored; '+' is accepted only after a digit or ')'.
                if (inputCount == 0)
                    break;

                if (inputOrder[inputCount - 1] == "N" || inputOrder[inputCount - 1] == "RB") {
                    edtCalculation.append("+");
                    inputValues[inputCount] = "+";
                    inputOrder[inputCount] = "A";
                    inputCount++;
                }
                break;
            case "=":
                // Copies of the raw tokens, used only for the error entry in calcHistory if
                // evaluation throws.
                String tempOrder = "";
                String tempValues = "";
                try {
                    for (int a = 0; a != inputCount; a++) {
                        tempValues += inputValues[a];
                        tempOrder += inputOrder[a];
                    }

                    // Evaluates when there is input, or re-shows the last result when '=' is
                    // pressed again; an empty field with no result does nothing.
                    if( !resultShown & inputCount!=0 )
                    {
                        evaluate();
                    }
                    else if(resultShown)
                        evaluate();

                }
                catch (Exception e) {
                    // Any exception during evaluation, such as BigDecimal's ArithmeticException on
                    // division by zero, lands here; the history entry records the raw values and
                    // tags and the working state is cleared.
                    calcHistory[calcCount - 1] = "#0001 CALCULATION ERROR" + "\n" + "VALUES: " + tempValues + "\n" + "ORDER: " + tempOrder;
                    edtCalculation.setText("");
                    edtCalculation.append("#0001 CALCULATION ERROR");
                    resetState();
                    resultShown = false;
                    displayText = "";
                    errorShown = true;
                }
                break;
            case "4":
                appendDigit("4", resultShown, "N");
                break;
            case "5":
                appendDigit("5", resultShown, "N");
                break;
            case "6":
                appendDigit("6", resultShown, "N");
                break;
            case "-":
                if (resultShown) {
                    resultShown = false;
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    for (int a = 0; a < displayText.length(); a++) {
                        inputOrder[a] = resultOrder[a];
                        inputValues[a] = resultValues[a];
                        inputCount++;
                    }
                }
                // Unlike the other operators, '-' is accepted on an empty field so an expression
                // can start with a negative number.
                if (inputCount == 0) {
                    edtCalculation.append("-");
                    inputValues[inputCount] = "-";
                    inputOrder[inputCount] = "S";
                    inputCount++;
                    break;
                }
                // '-' follows anything except another '-' or a point, so 3X-2 and (-4 are allowed
                // while 3-- and 3.- are refused.
                if (inputOrder[inputCount - 1] != "S" && inputOrder[inputCount - 1] != "P") {
                    edtCalculation.append("-");
                    inputValues[inputCount] = "-";
                    inputOrder[inputCount] = "S";
                    inputCount++;
                }
                break;
            case "back":
                // With a result shown, back trims the last character from both the result text and
                // the field but leaves resultShown set, so a following operator copies only the
                // shortened result's tokens.
                if (resultShown) {
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    if (edtCalculation.length() != 0) {
                        displayText = (String) displayText.subSequence(0, displayText.length() - 1);
                        tempText = edtCalculation.getText().subSequence(0, edtCalculation.getText().length() - 1);
                        edtCalculation.setText("");
                        edtCalculation.append(tempText);
                        tempText = "";
                        inputOrder[displayText.length()] = null;
                        inputValues[displayText.length()] = null;
                    }
                    break;
                }
                if (inputCount == 0) {
                    break;
                }
                // Otherwise the last field character and its token are removed together, and a
                // removed bracket lowers its tally so ')' matching stays correct.
                tempText = edtCalculation.getText().subSequence(0, edtCalculation.getText().length() - 1);
                edtCalculation.setText("");
                edtCalculation.append(tempText);
                tempText = "";
                inputValues[inputCount - 1] = null;
                inputCount--;
                if (inputOrder[inputCount] == "LB") {
                    openBrackets--;
                }
                if (inputOrder[inputCount] == "RB") {
                    closeBrackets--;
                }
                inputOrder[inputCount] = null;
                break;
            case "7":
                appendDigit("7", resultShown, "N");
                break;
            case "8":
                appendDigit("8", resultShown, "N");
                break;
            case "9":
                appendDigit("9", resultShown, "N");
                break;

            case "/":
                if (resultShown) {
                    resultShown = false;
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    for (int a = 0; a < displayText.length(); a++) {
                        inputOrder[a] = resultOrder[a];
                        inputValues[a] = resultValues[a];
                        inputCount++;
                    }
                }
                // Like '+', '/' needs a preceding digit or ')'.
                if (inputCount == 0) {
                    break;
                }
                if (inputOrder[inputCount - 1] == "N" || inputOrder[inputCount - 1] == "RB") {
                    edtCalculation.append("/");
                    inputValues[inputCount] = "/";
                    inputOrder[inputCount] = "D";
                    inputCount++;
                }
                break;
            case "clear":
                // Clear resets the field, the result, the bracket tallies and every input slot;
                // calcHistory and calcCount are kept.
                edtCalculation.setText("");
                tvresult.setText("");
                displayText = "";
                resultShown = false;
                openBrackets = 0;
                closeBrackets = 0;
                clearInputs();
                break;
            case "(":
                // '(' is refused straight after a digit; after a result with no pending input it
                // replaces the shown result and starts a new expression.
                if (inputCount > 0) {
                    if (!resultShown & inputOrder[inputCount - 1] != "N") {
                        edtCalculation.append("(");
                        inputValues[inputCount] = "(";
                        inputOrder[inputCount] = "LB";
                        inputCount++;
                        openBrackets++;
                    }
                    break;
                } else if (resultShown) {
                    edtCalculation.setText("");
                    edtCalculation.append("(");
                    inputValues[inputCount] = "(";
                    inputOrder[inputCount] = "LB";
                    inputCount++;
                    openBrackets++;
                    resultShown = false;
                    break;
                } else {
                    edtCalculation.append("(");
                    inputValues[inputCount] = "(";
                    inputOrder[inputCount] = "LB";
                    inputCount++;
                    openBrackets++;
                }
                break;
            case "0":
                appendDigit("0", resultShown, "N");
                break;
            case ")":
                if (inputCount > 0) {
                    // ')' needs a digit or ')' before it and an unmatched '(' still open;
                    // closeBrackets < openBrackets keeps the count of ')' from passing the count
                    // of '('.
                    if (!resultShown & (inputOrder[inputCount - 1] == "N" | inputOrder[inputCount - 1] == "RB") & closeBrackets < openBrackets) {
                        edtCalculation.append(")");
                        inputValues[inputCount] = ")";
                        inputOrder[inputCount] = "RB";
                        inputCount++;
                        closeBrackets++;
                    }
                }
                break;
            case "X":
                if (resultShown) {
                    resultShown = false;
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    for (int a = 0; a < displayText.length(); a++) {
                        inputOrder[a] = resultOrder[a];
                        inputValues[a] = resultValues[a];
                        inputCount++;
                    }
                }
                if (inputCount == 0) {
                    break;
                }
                // Like '+', 'X' needs a preceding digit or ')'.
                if (inputOrder[inputCount - 1] == "N" || inputOrder[inputCount - 1] == "RB") {
                    edtCalculation.append("X");
                    inputValues[inputCount] = "X";
                    inputOrder[inputCount] = "M";
                    inputCount++;
                }
                break;
            case ".":
                // After a result, the result text returns to the field and its tokens are copied
                // into the input arrays when the scan permits; the check that follows then tests
                // the copied number.
                if (resultShown) {
                    edtCalculation.setText(displayText);
                    tvresult.setText("");
                    int position = inputCount - 1;
                    boolean pointAllowed = true;
                    boolean searching = true;
                    while (position != -1 & searching) {
                        if (inputOrder[position] == "P") {
                            pointAllowed = false;
                            searching = false;
                        } else if (inputOrder[position] != "N") {
                            searching = false;
                        }
                        position--;
                    }
                    if (pointAllowed) {
                        resultShown = false;
                        for (int a = 0; a < displayText.length(); a++) {
                            inputOrder[a] = resultOrder[a];
                            inputValues[a] = resultValues[a];
                            inputCount++;
                        }
                    }
                }
                if (inputCount == 0) {
                    break;
                }
                // A point must follow a digit, so '.5' and '3+.' are refused.
                if (inputOrder[inputCount - 1] != "N") {
                    break;
                }
                // Walks back over the run of digit tokens that forms the current number; reaching
                // a P first means this number already has a point, e.g. 1.2 refuses another while
                // 1.2+3 accepts one.
                boolean pointAllowed = true;
                boolean searching = true;
                int position = inputCount - 1;
                while (position != -1 & searching) {
                    if (inputOrder[position] == "P") {
                        pointAllowed = false;
                        searching = false;
                    } else if (inputOrder[position] != "N") {
                        searching = false;
                    }
                    position--;
                }
                if (pointAllowed) {
                    edtCalculation.append(".");
                    inputValues[inputCount] = ".";
                    inputOrder[inputCount] = "P";
                    inputCount++;
                }
                break;
        }
    }


    /**
     * Adds a digit token; after a result the field is cleared and the digit begins a new
     * expression, and a digit straight after ')' is refused.
     */
    public void appendDigit(String digit, boolean resultShown, String tag) {
        if (resultShown) {
            edtCalculation.setText("");
            tvresult.setText("");
            edtCalculation.append(digit);
            displayText = "";
            inputValues[inputCount] = digit;
            inputOrder[inputCount] = "N";
            inputCount++;
            this.resultShown = false;
        } else if (inputCount <= 0) {

            edtCalculation.append(digit);
            inputValues[inputCount] = digit;
            inputOrder[inputCount] = "N";
            inputCount++;
        } else if (inputOrder[inputCount - 1] != "RB") {

            edtCalculation.append(digit);
            inputValues[inputCount] = digit;
            inputOrder[inputCount] = "N";
            inputCount++;
        }
    }

    /**
     * Nulls all 9999 slots of both arrays rather than only the first inputCount, then empties the
     * count.
     */
    private void clearInputs() {
        for (int f = 0; f < inputValues.length; f++) {
            inputValues[f] = null;
        }
        for (int f = 0; f < inputOrder.length; f++) {
            inputOrder[f] = null;
        }
        inputCount = 0;
    }


    /**
     * Computes the result of the input tokens, updates both displays and calcHistory, checks the
     * result against the stored password, and ends with resetState on every path that does not
     * throw.
     */
    private void evaluate() {
        // Pressing '=' again on a shown result re-displays it and repeats the password check
        // without recomputing.
        if (resultShown) {
            edtCalculation.setText("");
            edtCalculation.append(displayText);
            tvresult.setText("");
            tvresult.setText(displayText);
            if (displayText.equals(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("password", "1234"))) {
                launchUnlockScreen();
            }
            calcHistory[calcCount - 1] = displayText + " = " + displayText;
        } else if (inputCount == 1 & inputOrder[inputCount - 1] == "S") {
            edtCalculation.setText("");
        } else {
            calcCount++;
            boolean trimming;
            collectTokens(0, inputCount);
            trimming = true;
            // Drops trailing tokens that are not a number or ')', cutting one character from
            // expression for each, e.g. 3+4X becomes 3+4; if nothing remains, the count added
            // above is taken back.
            while (trimming) {
                if (evalCount == 0)
                    trimming = false;
                else if (evalOrder[evalCount - 1] == "N" | evalOrder[evalCount - 1] == "RB")
                    trimming = false;
                else {
                    evalValues[evalCount - 1] = null;
                    evalOrder[evalCount - 1] = null;
                    expression = (String) expression.subSequence(0, expression.length() - 1);
                    evalCount--;
                }
            }
            if (evalCount == 0) {
                edtCalculation.setText("");
                tvresult.setText("");
                calcCount--;
            } else {
                // Brackets are reduced first. Then D and M each get a full pass over the whole
                // token list, and a last pass applies + and - together from left to right.
                resolveParentheses();
                applyOperator("D", 0, evalCount);
                applyOperator("M", 0, evalCount);
                applyOperator("A", 0, evalCount);

                // After all passes the remaining N slot holds the result; the search from slot 0
                // skips nulled and blanked slots. Example 2+3X4: M puts 12 in slot 3, A puts 14 in
                // slot 1, slot 0 is null, so slot 1 is read.
                displayText = evalValues[findNextOperand(evalOrder, 0)];
                displayText = trimTrailingZeros(displayText);
                tvresult.setText("");
                tvresult.setText(displayText);

                // A result equal to the password preference, or to its built-in default when none
                // is stored, opens the locked screen.
                if (displayText.equals(getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("password", "1234"))) {
                    launchUnlockScreen();
                }
                calcHistory[calcCount - 1] = expression + " = " + displayText;
                this.resultShown = true;
                // Splits the result into per-character tokens so later keys can continue from it;
                // digits become N, '.' P and '-' S, e.g. -2.5 gives S, N, P, N.
                char[] tempArray = displayText.toCharArray();
                resultValues = new String[9999];
                resultOrder = new String[9999];
                for (int a = 0; a < displayText.length(); a++) {
                    if (tempArray[a] == '.') {
                        resultOrder[a] = "P";
                        resultValues[a] = ".";
                    } else if (tempArray[a] == '1') {
                        resultOrder[a] = "N";
                        resultValues[a] = "1";
                    } else if (tempArray[a] == '2') {
                        resultOrder[a] = "N";
                        resultValues[a] = "2";
                    } else if (tempArray[a] == '3') {
                        resultOrder[a] = "N";
                        resultValues[a] = "3";
                    } else if (tempArray[a] == '4') {
                        resultOrder[a] = "N";
                        resultValues[a] = "4";
                    } else if (tempArray[a] == '5') {
                        resultOrder[a] = "N";
                        resultValues[a] = "5";
                    } else if (tempArray[a] == '6') {
                        resultOrder[a] = "N";
                        resultValues[a] = "6";
                    } else if (tempArray[a] == '7') {
                        resultOrder[a] = "N";
                        resultValues[a] = "7";
                    } else if (tempArray[a] == '8') {
                        resultOrder[a] = "N";
                        resultValues[a] = "8";
                    } else if (tempArray[a] == '9') {
                        resultOrder[a] = "N";
                        resultValues[a] = "9";
                    } else if (tempArray[a] == '0') {
                        resultOrder[a] = "N";
                        resultValues[a] = "0";
                    } else if (tempArray[a] == '-') {
                        resultOrder[a] = "S";
                        resultValues[a] = "-";
                    }
                }
            }
        }
        resetState();
    }

    /**
     * Chooses the pattern lock when the ispattern preference is set, otherwise the file list; both
     * use request code 1, and onActivityResult clears the displays whichever one returns.
     */
    private void launchUnlockScreen() {
        SharedPreferences settings = getSharedPreferences(
                getString(R.string.app_name), MODE_PRIVATE);

        if (settings.getBoolean("ispattern", false)) {
            Intent i = new Intent(this, PatternScreenLockActivity.class);
            startActivityForResult(i, 1);
        } else {

            Intent i = new Intent(this, MainListFileActivity.class);
            startActivityForResult(i, 1);
        }
    }

    @Override
    protected void onResume() {

        // Banner and full ads load only when ADS_CONSENT_SET_KEY is stored as true; otherwise the
        // ad container is hidden.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadBannerAd(rlAds, this);
            AdHelper.loadAd(this);
        } else {
            rlAds.setVisibility(View.GONE);
        }

        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any launched activity clears both displays, so the result that opened it
        // no longer shows.
        tvresult.setText("");
        edtCalculation.setText("");
    }

    ///Trims trailing decimal point and zeros
    private String trimTrailingZeros(String workNumber) {

        // Removes trailing zeros after a decimal point, and the point itself when nothing remains
        // after it: 2.500 gives 2.5 and 3.00 gives 3, while 100 keeps its zeros since it has no
        // point.
        char[] tempArray = workNumber.toCharArray();
        boolean hasDecimal = false;
        int decimalPosition = 0;
        int zeroCount = 0;
        // Records the position of the '.'; decimalPosition stays 0 when there is none.
        for (int a = 0; a < workNumber.length(); a++) {
            if (tempArray[a] == '.') {
                decimalPosition = a;
                hasDecimal = true;
            }
        }
        if (hasDecimal) {
            // Counts zeros from the end; the scan always stops at a non-zero character because a
            // '.' is known to exist.
            for (int a = workNumber.length() - 1; workNumber.length() >= 0; a--) {
                if (tempArray[a] != '0') {
                    break;
                }
                zeroCount++;
            }
        }
        // If the point sits right before the counted zeros it is cut too, e.g. 3.00 has its point
        // at 1 = 4 - 1 - 2. The zeroCount check keeps a one-digit integer like 5 intact, where the
        // default decimalPosition 0 would otherwise match.
        if (decimalPosition == workNumber.length() - 1 - zeroCount & zeroCount != 0) {
            zeroCount++;
        }
        workNumber = workNumber.substring(0, workNumber.length() - zeroCount);
        return workNumber;
    }

    ///Processes calculation in parentheses
    private void resolveParentheses() {
        int openBracket = 0;
        int closeBracket = 0;
        int a;
        boolean searching;
        // Reduces one closed group per pass, from the closeBrackets-th '(' counted from the left
        // down to the first. Each pass ends the group at the first ')' after that '(', reduces
        // inside, then blanks both bracket slots to "" so later searches skip them. Example
        // (1+(2X3)): pass 2 turns 2X3 into 6, and pass 1 skips the blanked inner ')' to reach the
        // outer one, giving 7.
        for (int b = closeBrackets; b != 0; b--) {
            openBracket = 0;
            searching = true;
            a = 0;
            while (searching) {
                if (evalOrder[a] == "LB") {
                    openBracket++;
                }
                // openBracket first counts '(' tokens during the search, then holds the index of
                // the b-th one.
                if (openBracket == b) {
                    searching = false;
                    openBracket = a;
                }
                a++;
            }
            searching = true;

            a = 0;
            while (searching) {
                if (evalOrder[openBracket + a] == "RB") {
                    searching = false;
                    closeBracket = openBracket + a;
                }
                a++;
            }
            // Operators inside the group are applied in the same divide, multiply, then plus and
            // minus order as at the top level.
            applyOperator("D", openBracket, closeBracket);
            applyOperator("M", openBracket, closeBracket);
            applyOperator("A", openBracket, closeBracket);
            evalOrder[closeBracket] = "";
            evalValues[closeBracket] = "";
            evalOrder[openBracket] = "";
            evalValues[openBracket] = "";
        }
    }

    ///Resets eval loop arrays
    private void resetState() {

        // Gives fresh working arrays and zeroes the counts and bracket tallies; resultValues,
        // resultOrder, displayText and calcHistory survive so a shown result can be continued.
        expression = "";
        inputValues = new String[9999];
        inputOrder = new String[9999];
        evalValues = new String[9999];
        evalOrder = new String[9999];
        inputCount = 0;
        closeBrackets = 0;
        openBrackets = 0;
    }

    ///Builds the token arrays from the input
    private void collectTokens(int start, int finish) {
        // Starts a fresh evaluation list; expression is appended to, so it relies on resetState
        // having emptied it beforehand.
        evalCount = 0;
        for (int k = start; k < finish; k++) { //K is input reading variable
            // A point is retagged as a digit so 1.5 merges into one number token.
            if (inputOrder[k] == "P") {
                inputOrder[k] = "N";
            }
            expression += inputValues[k];

            if (inputOrder[k] != "N") {
                // A leading '-' becomes an N token so the digits after it merge into one negative
                // number, e.g. -5 stays a single token.
                if (k == 0 & inputOrder[k] == "S") { //Checks if first value is a Negative Value
                    evalValues[evalCount] = inputValues[k];
                    evalOrder[evalCount] = "N";
                    inputOrder[k] = "N";
                    evalCount += 1;
                } else if (inputOrder[k] == "RB" | inputOrder[k] == "LB") {
                    addToken(k);
                } else if (inputOrder[k] == "S" & inputOrder[k - 1] != "N" & inputOrder[k + 1] == "N") { //A minus after a non-number and before a number is a negative sign
                    inputOrder[k] = "N";
                    addToken(k);
                } else {
                    addToken(k);
                }
            } else if (evalCount == 0) {
                addToken(k);
            } else if (inputOrder[k] == "N" & inputOrder[k - 1] == "N") {
                evalValues[evalCount - 1] = evalValues[evalCount - 1] + inputValues[k];
            } else {
                addToken(k);
            }
        }
    }

    ///Assists in building ordered array
    private void addToken(int position) {
        // Copies one input token, with its current tag, into the next evaluation slot.
        evalOrder[evalCount] = inputOrder[position];
        evalValues[evalCount] = inputValues[position];
        evalCount++;
    }

    ///Applies the given operation to all operations in the loop (int the bounds); the "A" pass
    ///applies "S" as well, so + and - go from left to right
    private void applyOperator(String op, int start, int end) {
        // Scans [start, end) left to right; each matching operator takes the nearest N on each
        // side, stores the result in its own slot retagged N and nulls both operand slots, so the
        // next operator finds that result. Example 8-3-2: slot 1 becomes 5, then slot 3 finds 5 on
        // its left and gives 3.
        int previous;
        int next;
        for (int b = start; b < end; b++) {
            if (evalOrder[b] == op || (op == "A" && evalOrder[b] == "S")) {
                String values;
                previous = findPrevOperand(evalOrder, b);
                next = findNextOperand(evalOrder, b);
                switch (evalOrder[b]) {
                    case "D":
                        BigDecimal dop1 = new BigDecimal(evalValues[previous]);
                        BigDecimal dop2 = new BigDecimal(evalValues[next]);
                        // Division keeps 14 decimal places, rounding half up, e.g. 1/3 gives
                        // 0.33333333333333 and 4/2 gives 2.00000000000000 before trimming.
                        dop1 = dop1.divide(dop2, 14, RoundingMode.HALF_UP);
                        values = dop1.toString();
                        break;
                    case "M":
                        BigDecimal mop1 = new BigDecimal(evalValues[previous]);
                        BigDecimal mop2 = new BigDecimal(evalValues[next]);
                        mop1 = mop1.multiply(mop2);
                        values = mop1.toString();
                        break;
                    case "A":
                        BigDecimal aop1 = new BigDecimal(evalValues[previous]);
                        BigDecimal aop2 = new BigDecimal(evalValues[next]);
                        aop1 = aop1.add(aop2);
                        values = aop1.toString();
                        break;
                    case "S":
                        BigDecimal top1 = new BigDecimal(evalValues[previous]);
                        BigDecimal top2 = new BigDecimal(evalValues[next]);
                        top1 = top1.subtract(top2);

                        values = top1.toString();
                        break;
                    default:
                        values = null;
                        break;
                }
                // Trimming here keeps intermediate values short, so 4/2 continues as 2.
                values = trimTrailingZeros(values); // removes trailing zeros in the middle of the calculation
                evalOrder[b] = "N";
                evalValues[b] = values;
                evalValues[previous] = null;
                evalOrder[previous] = null;

                evalValues[next] = null;
                evalOrder[next] = null;

            }
        }
    }


    ///Finds the next number in the array (used to find the operands (ie 3 and 5 in 3+5)
    private int findNextOperand(String[] arrayToSearch, int position) {
        // Returns the first index at or after position tagged N; the caller must make sure one
        // exists, since the loop only stops on a match.
        int number = 0;
        boolean searching = true;
        while (searching) {
            if (arrayToSearch[position] == "N") {
                searching = false;
                number = position;
            }
            position++;
        }
        return number;
    }

    ///Finds the previous number in the array
    private int findPrevOperand(String[] arrayToSearch, int position) {
        // Mirror of findNextOperand, scanning toward index 0 from position inclusive.
        int number = 0;
        boolean searching = true;
        while (searching) {
            if (arrayToSearch[position] == "N") {
                searching = false;
                number = position;
            }
            position--;
        }
        return number;
    }


    private void showWelcomeDialog() {
        // Tells the user the default password; the dialog cannot be dismissed by tapping outside,
        // and Ok reveals the result view.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Welcome to Calculator vault");
        builder.setMessage("Your Default Password is 1234 \n Enter 1234 and press '=' To display hide screen");
        builder.setPositiveButton("Ok,Got it",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvresult.setVisibility(View.VISIBLE);
                        hideKeyboard();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    public void  hideKeyboard(){
        try {

            // getCurrentFocus can return null when nothing has focus; the resulting exception is
            // caught and only logged.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void refreshAds() {
        // Reloads both ads only when the ad container is bound and consent is stored as true.
        if (rlAds != null) {

            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
                AdHelper.loadAd(this);
                AdHelper.loadBannerAd(rlAds, this);

            }
        }


    }
}
