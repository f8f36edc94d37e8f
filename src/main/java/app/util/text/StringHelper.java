/*
 * Static helpers that turn short repeated sequences into one call: building strings, appending
 * then logging or recording, validating then inserting into ordered maps, enqueueing network
 * calls, reading a binder from a parcel, and two arithmetic formulas. The methods share no state.
 * Several take the caller's StringBuilder and change it in place, so the caller sees the appended
 * text afterward. Methods whose names start with "sized" take the builder's initial capacity as
 * their first argument, before any content.
 */
package app.util.text;

import support.core.text.AppHelpers;

import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.sdk.core.Logger;
import app.analytics.sdk.core.model.Payload;
import app.google.android.common.util.internal.Checks;
import app.google.android.services.dynamic.ObjectWrapper;
import app.google.android.services.internal.ads.AdParam;
import app.google.android.services.internal.ads.AdParamKey;
import app.google.firebase.crash.log.CrashLog;
import app.network.api.ApiCallback;
import app.network.api.ResponseListener;
import app.matchdetail.api.MatchDetailListener;
import app.profile.presenter.DepositPresenter;

import com.mellaria.api.model.match_details.MyTeamModel;

import runtime.jvm.internal.NullChecks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import retrofit2.Call;

public class StringHelper {

    /**
     * Returns the builder rather than a String so callers can keep appending. Every startBuilder
     * variant appends its arguments in parameter order, e.g. startBuilderWithInt("a", 1, "b")
     * holds "a1b".
     */
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder startBuilderWithInt(String s, int n, String s2) {
        return new StringBuilder().append(s).append(n).append(s2);
    }

    public static StringBuilder startBuilderWithTwoInts(String s, int n, String s2, int n2, String s3) {
        return new StringBuilder().append(s).append(n).append(s2).append(n2).append(s3);
    }

    public static StringBuilder startBuilderWithTwoStrings(String s, String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    public static StringBuilder startBuilderWithThreeStrings(String s, String s2, String s3) {
        return new StringBuilder().append(s).append(s2).append(s3);
    }

    /**
     * The view check runs before the iterator is created; the view is not used after that check.
     */
    public static Iterator checkViewAndIteratePlayers(AppCompatTextView appCompatTextView, String s, MyTeamModel myTeamModel) {
        NullChecks.checkExpressionNotNull(appCompatTextView, s);
        return myTeamModel.getPlayerList().iterator();
    }

    /**
     * Copies into a new HashMap before wrapping, so later changes to the argument map do not show
     * in the returned view.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * The int becomes its decimal string, e.g. 42 becomes "42", and passes through
     * AppHelpers.toDisplayText before it is set on the view.
     */
    public static void setNumberText(int n, AppCompatTextView appCompatTextView) {
        appCompatTextView.setText(AppHelpers.toDisplayText(String.valueOf(n)));
    }

    /**
     * Recycles the parcel once the binder is read, so the caller must not touch the parcel after
     * this returns.
     */
    public static ObjectWrapper readObjectWrapper(Parcel parcel) {
        ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Checks paramKey with message s and param with message s2, then inserts the separate
     * mapKey/mapValue pair. LinkedHashMap keeps insertion order, and a repeated key replaces its
     * value but keeps its first position.
     */
    public static void checkAndPutParam(AdParamKey paramKey, String s, AdParam param, String s2, LinkedHashMap linkedHashMap, AdParamKey mapKey, AdParam mapValue) {
        Checks.checkNotNull(paramKey, s);
        Checks.checkNotNull(param, s2);
        linkedHashMap.put(mapKey, mapValue);
    }

    /**
     * The third argument is the tag, e.g. ("count=", 3, "Tag") logs "count=3" under tag "Tag".
     */
    public static void logDebugWithInt(String s, int n, String string) {
        Log.d(string, s + n);
    }

    /**
     * Same ordering as checkAndPutParam, but with a string key: s is checked with message s2,
     * param with s3, then s4 maps to mapValue.
     */
    public static void checkAndPutNamedParam(String s, String s2, AdParam param, String s3, LinkedHashMap linkedHashMap, String s4, AdParam mapValue) {
        Checks.checkNotNull(s, s2);
        Checks.checkNotNull(param, s3);
        linkedHashMap.put(s4, mapValue);
    }

    public static void recordConcatenated(String s, String s2, CrashLog crashLog) {
        crashLog.record(s + s2);
    }

    /**
     * Logs the full builder text before executing the statement, so the message is written even if
     * execute throws. The builder keeps the appended text.
     */
    public static void logAndExecute(StringBuilder stringBuilder, String s, SQLiteStatement statement) {
        stringBuilder.append(s);
        Logger.debug(stringBuilder.toString());
        statement.execute();
    }

    /**
     * Logs the whole builder content, including anything the caller appended earlier, with s3 as
     * logger.log's second argument.
     */
    public static void appendTwoAndLog(StringBuilder stringBuilder, String s, String s2, Logger logger, String s3) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        logger.log(stringBuilder.toString(), s3);
    }

    /**
     * Returns nothing; the caller's builder holds the result.
     */
    public static void appendFour(StringBuilder stringBuilder, String s, String s2, String s3, String s4) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        stringBuilder.append(s4);
    }

    /**
     * s4 is the log tag; s, s2 and s3 become the tail of the warning message.
     */
    public static void appendThreeAndWarn(StringBuilder stringBuilder, String s, String s2, String s3, String s4) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        Log.w(s4, stringBuilder.toString());
    }

    /**
     * A null localized message is appended as the text "null" by StringBuilder.append.
     */
    public static void appendErrorAndLog(JSONException exception, StringBuilder stringBuilder) {
        stringBuilder.append(exception.getLocalizedMessage());
        Logger.debug(stringBuilder.toString());
    }

    /**
     * n is only the builder's starting capacity and never appears in the output; the builder grows
     * if n is too small, e.g. (16, "id=", 7) gives "id=7".
     */
    public static String sizedConcatInt(int n, String s, int n2) {
        return new StringBuilder(n).append(s).append(n2).toString();
    }

    public static String sizedConcatTwoInts(int n, String s, int n2, String s2, int n3) {
        return new StringBuilder(n).append(s).append(n2).append(s2).append(n3).toString();
    }

    public static String sizedConcatLong(int n, String s, long l, String s2) {
        return new StringBuilder(n).append(s).append(l).append(s2).toString();
    }

    public static String sizedConcatTwoStrings(int n, String s, String s2) {
        return new StringBuilder(n).append(s).append(s2).toString();
    }

    public static String sizedConcatThreeStrings(int n, String s, String s2, String s3) {
        return new StringBuilder(n).append(s).append(s2).append(s3).toString();
    }

    /**
     * Computes (n - n2) * n3 + n4 in float, e.g. (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float subtractScaleAdd(float n, float n2, float n3, float n4) {
        return (n - n2) * n3 + n4;
    }

    /**
     * Integer math evaluated left to right: n * n2 runs first in int range, then the division
     * truncates toward zero, e.g. (7, 3, 2, 1) gives 21 / 2 + 1 = 11. An n3 of zero throws
     * ArithmeticException.
     */
    public static int multiplyDivideAdd(int n, int n2, int n3, int n4) {
        return n * n2 / n3 + n4;
    }

    public static String sizedConcatFourStrings(int n, String s, String s2, String s3, String s4) {
        return new StringBuilder(n).append(s).append(s2).append(s3).append(s4).toString();
    }

    /**
     * Returns the whole builder content, including any text appended before this call.
     */
    public static String appendRecyclerViewLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(recyclerView.A());
        return stringBuilder.toString();
    }

    /**
     * Appends Class.toString of the payload's runtime class, i.e. "class " followed by the fully
     * qualified name.
     */
    public static String appendPayloadClass(Payload payload, StringBuilder stringBuilder) {
        stringBuilder.append(payload.getClass());
        return stringBuilder.toString();
    }

    /**
     * The call is enqueued before the class name is read, so the request is already in flight when
     * this returns. ApiCallback reports to the listener with requestCode to tell responses apart.
     */
    public static String enqueueAndGetName(ResponseListener listener, int requestCode, Call call, Class clazz, String key) {
        call.enqueue(new ApiCallback<>(listener, requestCode));
        String name = clazz.getSimpleName();
        NullChecks.checkExpressionNotNull(name, key);
        return name;
    }

    /**
     * Same enqueue-then-name order as enqueueAndGetName, with the match detail listener receiving
     * the callback.
     */
    public static String enqueueMatchDetailAndGetName(MatchDetailListener matchDetailListener, int requestCode, Call call, Class clazz, String key) {
        call.enqueue(new ApiCallback<>(matchDetailListener, requestCode));
        String name = clazz.getSimpleName();
        NullChecks.checkExpressionNotNull(name, key);
        return name;
    }

    /**
     * Same enqueue-then-name order, with the deposit presenter receiving the callback.
     */
    public static String enqueueDepositAndGetName(DepositPresenter depositPresenter, int requestCode, Call call, Class clazz, String key) {
        call.enqueue(new ApiCallback<>(depositPresenter, requestCode));
        String name = clazz.getSimpleName();
        NullChecks.checkExpressionNotNull(name, key);
        return name;
    }

    public static String concatInt(String str, int n) {
        return new StringBuilder().append(str).append(n).toString();
    }

    public static String concatIntBetween(String str, int n, String str2) {
        return new StringBuilder().append(str).append(n).append(str2).toString();
    }

    public static String concatTwoInts(String str, int n, String str2, int n2) {
        return new StringBuilder().append(str).append(n).append(str2).append(n2).toString();
    }

    public static String concatLong(String str, long value) {
        return new StringBuilder().append(str).append(value).toString();
    }

    /**
     * A null uri is appended as the text "null", as is a null fragment in concatFragment.
     */
    public static String concatUri(String str, Uri uri) {
        return new StringBuilder().append(str).append(uri).toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder().append(str).append(fragment).append(str2).toString();
    }

    /**
     * String.valueOf turns a null str into "null", so (null, 2) gives 4 + 2 = 6, while ("abc", 2)
     * gives 5.
     */
    public static int lengthPlus(String str, int n) {
        return String.valueOf(str).length() + n;
    }

    /**
     * String concatenation renders a null operand as "null".
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Changes the caller's builder and returns its full content, not only the parts appended here;
     * the other appendAndBuild methods behave the same way.
     */
    public static String appendIntAndBuild(StringBuilder stringBuilder, int n, String s) {
        stringBuilder.append(n);
        stringBuilder.append(s);
        return stringBuilder.toString();
    }

    public static String appendTwoAndBuild(StringBuilder stringBuilder, String s, String s2) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        return stringBuilder.toString();
    }

    public static String appendThreeAndBuild(StringBuilder stringBuilder, String s, String s2, String s3) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        return stringBuilder.toString();
    }

    public static String appendFourAndBuild(StringBuilder stringBuilder, String s, String s2, String s3, String s4) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        stringBuilder.append(s4);
        return stringBuilder.toString();
    }

    /**
     * The parser's position description is appended before s.
     */
    public static String appendPositionAndBuild(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String s) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(s);
        return stringBuilder.toString();
    }

    /**
     * Like the startBuilder methods, but presized to capacity n.
     */
    public static StringBuilder sizedBuilder(int n, String s) {
        return new StringBuilder(n).append(s);
    }

    public static StringBuilder sizedBuilderWithTwoInts(int n, String s, int n2, String s2, int n3) {
        return new StringBuilder(n).append(s).append(n2).append(s2).append(n3);
    }

    public static StringBuilder sizedBuilderWithFourStrings(int n, String s, String s2, String s3, String s4) {
        return new StringBuilder(n).append(s).append(s2).append(s3).append(s4);
    }

    /**
     * Logs the message and throwable, then returns a RemoteException with no message or cause
     * attached. The caller must throw it itself.
     */
    public static RemoteException logAndCreateRemoteException(String str, Throwable throwable) {
        Checks.logError(str, throwable);
        return new RemoteException();
    }
}
