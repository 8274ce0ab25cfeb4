/*
 * Collects static helpers used across the app: Android version shims for permissions, receivers
 * and editor extras, WAV chunk scanning, index and argument checks with formatted messages,
 * integer conversions, and SQLite cursor readers that build foreign-key rows and index
 * descriptions. The one multi-step flow is log publishing. logMessage counts each message, then
 * either subscribes the completion from createSendTask on the IO scheduler with results observed
 * on the main thread, or, when offline or the MQTT holder is disconnected, hands the message to
 * enqueueMessage, which schedules a LogsPublishWorker request. Static counters shared by these
 * paths feed logEvent, and lazily filled Boolean fields cache device feature lookups.
 */
package app.util;

import apierror.ResolvableStatusException;
import apierror.StatusException;

import builders.ListBuilder;

import checks.Preconditions;

import client.MqttClientHolder;

import collections.CollectionUtils;

import common.Helpers;

import compat.PackageFlags;

import connection.ConnectOptions;

import core.CloseHelper;

import errors.CodedError;

import extractor.MediaParseException;

import functions.Transform;

import input.MediaInput;

import intrinsics.Checks;

import mainthread.MainSchedulers;

import mediautil.MediaLog;
import mediautil.ParsableBytes;

import mqtt.MqttCallbacks;
import mqtt.MqttConfig;

import notification.NotificationHelper;

import primitives.IntArrayList;

import reactive.Completion;

import reactiveimpl.CallableCompletion;

import receivers.ReceiverCompat;

import result.Failure;

import rxfunctions.ErrorHandlers;

import schedulers.Schedulers;

import schema.ForeignKeyRow;
import schema.IndexInfo;

import sender.PublishTask;

import sqlite.Database;

import support.StringOutlines;
import support.WorkRequestBuilder;

import tasks.TaskSource;

import ui.BaseActivity;

import wav.ChunkHeader;

import workimpl.WorkScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkRequest;

import com.blackbox.plog.pLogs.impl.PLogImpl;
import com.blackbox.plog.pLogs.workers.LogsPublishWorker;
import com.blackbox.plog.utils.PLogUtils;
import com.google.android.gms.common.api.Status;
import com.google.common.base.Strings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {
    /**
     * Writes the surrounding text and selection bounds into the extras bundle under the compat
     * keys, creating the bundle first if absent. Non-null text is stored as a
     * SpannableStringBuilder copy; null text stores a null value under the text key.
     */
    public static void setSurroundingText(EditorInfo outAttrs, CharSequence text, int cursor, int selectionEnd) {
        if (outAttrs.extras == null) {
            outAttrs.extras = new Bundle();
        }
        CharSequence charSequenceValue = null;
        if (text != null) {
            charSequenceValue = new SpannableStringBuilder(text);
        }
        outAttrs.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", charSequenceValue);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", cursor);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
    /**
     * POST_NOTIFICATIONS never shows a rationale below SDK 33. Only SDK 31 takes the reflective
     * PackageManager path: SDK 31 fails both the i >= 32 and i != 31 tests, while SDK 30 returns
     * through the i != 31 branch. If the reflective lookup or call fails, the activity's own
     * method answers.
     */
    public static boolean shouldShowRequestPermissionRationale(BaseActivity activity, final String permission) {
        int i = Build.VERSION.SDK_INT;
        if (i < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        if (i >= 32) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        if (i != 31) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        try {
            return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), permission)).booleanValue();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException unused) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
    /**
     * Loops until a header with the wanted id appears, skipping each other chunk whole. The loop
     * ends only on a match or when peeking, skipping or the size check throws.
     */
    public static ChunkHeader skipToChunk(int chunkId, MediaInput source, ParsableBytes scratch) throws MediaParseException {
        ChunkHeader header = ChunkHeader.peek(source, scratch);
        while (true) {
            int id = header.id;
            if (id == chunkId) {
                return header;
            }
            StringOutlines.logConcat("Ignoring unknown WAV chunk: ", id, "WavHeaderReader");
            // Adds 8 for the chunk's id and size fields. A chunk of size 13 becomes 21 and then 22
            // after the padding step below.
            long size = header.size + 8;
            // Chunks are padded to an even size.
            if (header.size % 2 != 0) {
                size++;
            }
            // size is a long, so the limit is tested before the narrowing cast below could wrap
            // it.
            if (size > Integer.MAX_VALUE) {
                throw MediaParseException.malformedContainer("Chunk is too large (~2GB+) to skip; id: " + header.id);
            }
            source.skipFully((int) size);
            header = ChunkHeader.peek(source, scratch);
        }
    }
    /**
     * Rethrows only errors the JVM cannot recover from. Any other throwable returns normally so
     * the caller can handle it.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        } else if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        } else if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }
    /**
     * Non-Failure values return normally. A Failure's stored exception is thrown, caught by the
     * catch block and passed through sneakyThrow, so checked exceptions propagate without being
     * declared.
     */
    public static final void throwIfFailure(Object value) {
        try {
            if (value instanceof Failure) {
                throw ((Failure) value).exception;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * An IntArrayList takes a fast path that copies only its live range [start, end). Any other
     * collection is unboxed element by element through Number.intValue, so a Long of 4294967297
     * becomes 1.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayList) {
            IntArrayList intList = (IntArrayList) collection;
            return Arrays.copyOfRange(intList.array, intList.start, intList.end);
        }
        Object[] array = collection.toArray();
        int[] values = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            Object obj = array[i];
            // Dereferences the element so a null entry fails here with a NullPointerException
            // rather than at the cast.
            obj.getClass();
            values[i] = ((Number) obj).intValue();
        }
        return values;
    }
    /**
     * Always returns three entries. A CodedError gives its code, its message and null. Any other
     * throwable gives its toString, its simple class name and a detail string combining the cause
     * and the full stack trace.
     */
    public static ArrayList toErrorList(Throwable throwable) {
        ArrayList arrayList = new ArrayList(3);
        if (throwable instanceof CodedError) {
            CodedError codedError = (CodedError) throwable;
            arrayList.add(codedError.code);
            arrayList.add(codedError.getMessage());
            arrayList.add(null);
        } else {
            arrayList.add(throwable.toString());
            arrayList.add(throwable.getClass().getSimpleName());
            arrayList.add("Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable));
        }
        return arrayList;
    }
    /**
     * Passes when 0 <= index < size. A negative index reports "must not be negative" even if size
     * is negative. Index 5 with size 3 gives "index (5) must be less than size (3)". A
     * non-negative index with a negative size throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index >= 0) {
                if (size < 0) {
                    // The 15 extra characters hold "negative size: " ahead of the digits.
                    StringBuilder builder = new StringBuilder(String.valueOf(size).length() + 15);
                    builder.append("negative size: ");
                    builder.append(size);
                    throw new IllegalArgumentException(builder.toString());
                }
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }
    /**
     * Passes when 0 <= start <= end <= size. A start outside [0, size] is reported first, then an
     * end outside it. Only when both lie in range is the order blamed, so start 2, end 1, size 5
     * gives "end index (1) must not be less than start index (2)".
     */
    public static void checkFromToIndex(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
                } else {
                    message = outOfBoundsMessage(end, size, "end index");
                }
            } else {
                message = outOfBoundsMessage(start, size, "start index");
            }
            throw new IndexOutOfBoundsException(message);
        }
    }
    /**
     * Builds the message rather than throwing it, except for a negative size with a non-negative
     * index, which throws IllegalArgumentException here. Index 7 with size 4 gives "... (7) must
     * not be greater than size (4)".
     */
    public static String outOfBoundsMessage(int index, int size, String description) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        int length = String.valueOf(size).length();
        StringBuilder builder = new StringBuilder(length + 15);
        builder.append("negative size: ");
        builder.append(size);
        throw new IllegalArgumentException(builder.toString());
    }
    /**
     * A non-null transform wins, and its result must be a CharSequence. Otherwise null and
     * CharSequence values are appended directly, and StringBuilder writes a null one as "null". A
     * Character is appended as a single char, and anything else through toString.
     */
    public static void appendValue(StringBuilder builder, Object obj, Transform transform) throws IOException {
        if (transform != null) {
            builder.append((CharSequence) transform.invoke(obj));
        } else if (obj == null || (obj instanceof CharSequence)) {
            builder.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            builder.append(((Character) obj).charValue());
        } else {
            builder.append(obj.toString());
        }
    }
    /**
     * No values gives the immutable shared empty list. Otherwise an IntArrayList spans the whole
     * array, which is the type toIntArray copies on its fast path.
     */
    public static List ofInts(int... values) {
        if (values.length == 0) {
            return Collections.emptyList();
        }
        return new IntArrayList(0, values.length, values);
    }
    /**
     * Accepts only a container id from the two listed, followed by the wave form type. Any other
     * form type is logged and rejected.
     */
    public static boolean isWavFile(MediaInput source) {
        ParsableBytes scratch = new ParsableBytes(8);
        int id = ChunkHeader.peek(source, scratch).id;
        // "RIFF" or "RF64" container ids
        if (id != 1380533830 && id != 1380333108) {
            return false;
        }
        // Peeks the four bytes after the chunk header into the start of the scratch buffer. The
        // position is then reset so readInt consumes exactly those bytes.
        source.peekFully(scratch.data, 0, 4, false);
        scratch.setPosition(0);
        int formType = scratch.readInt();
        // "WAVE" form type
        if (formType == 1463899717) {
            return true;
        }
        MediaLog.warn("WavHeaderReader", "Unsupported form type: " + formType);
        return false;
    }
    /**
     * Returns 0 for granted and -1 for denied, the PackageManager values. Below SDK 33
     * POST_NOTIFICATIONS has no runtime grant, so the answer comes from whether notifications are
     * enabled. Every other permission is checked for this process's pid and uid.
     */
    public static int checkSelfPermission(String permission, Context context) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            boolean areNotificationsEnabled = new NotificationHelper(context).manager.areNotificationsEnabled();
            return areNotificationsEnabled ? 0 : -1;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
    /**
     * Detects overflow by round-tripping through the cast. 2147483648L casts to -2147483648, which
     * differs from the input, so checkArgument receives false with "Out of range".
     */
    public static int toIntExact(long value) {
        int i = (int)value;
        Preconditions.checkArgument(i == value, "Out of range: %s", value);
        return i;
    }
    /**
     * Produces the value type that throwIfFailure recognises and rethrows.
     */
    public static final Failure wrapFailure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        return new Failure(exception);
    }
    /**
     * Prefix "Key" and value 5 give "Key value: 5".
     */
    public static String describeValue(Object obj, String prefix) {
        Checks.checkNotNullParameter(obj, "value");
        return prefix + " value: " + obj;
    }
    /**
     * Schedules a LogsPublishWorker carrying the message under KEY_LOG_MESSAGE, with the fixed
     * constraints below and an empty content-URI trigger set. The delay comes from
     * MqttConfig.delaySeconds. Each call counts toward enqueuedCount, and in debug mode a status
     * line is logged.
     */
    public static void enqueueMessage(String message, Context context) {

        Set contentUriTriggers = CollectionUtils.toSet(new LinkedHashSet());
        Constraints constraints = new Constraints(
                2,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                contentUriTriggers
        );
        WorkRequestBuilder workRequestBuilder = new WorkRequestBuilder(LogsPublishWorker.class);
        workRequestBuilder.workSpec.constraints = constraints;
        // Seconds convert to milliseconds, so 30 becomes 30000.
        workRequestBuilder.workSpec.initialDelay = TimeUnit.SECONDS.toMillis(MqttConfig.delaySeconds);
        // Rejects a delay that would overflow when added to the current time in milliseconds. Only
        // delays near Long.MAX_VALUE reach this.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= workRequestBuilder.workSpec.initialDelay) {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
        }
        HashMap inputData = new HashMap();
        inputData.put(LogsPublishWorker.KEY_LOG_MESSAGE, message);
        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);
        workRequestBuilder.workSpec.input = data;
        WorkRequest workRequest = workRequestBuilder.build();
        WorkScheduler.getInstance(context).enqueue(workRequest);
        enqueuedCount += 1;
        if (MqttConfig.debug) {
            logEvent("enqueueMessage");
        }
    }

    /**
     * Reads the first four bytes as a big-endian int and ignores the rest. Bytes {1, 2, 3, 4} give
     * 0x01020304. The lower bytes are masked so a negative byte does not sign-extend over higher
     * bits. The top byte needs no mask because its extension bits are shifted out.
     */
    public static int readBigEndianInt(byte[] array) {
        if (array.length < 4) {
            throw new IllegalArgumentException(Helpers.format("array too small: %s < %s", array.length, 4));
        }
        return array[3] & 0xFF | (array[0] << 24) | ((array[1] & 0xFF) << 16) | ((array[2] & 0xFF) << 8);
    }
    /**
     * Checks whether the app's own manifest lists the permission, not whether it is granted. A
     * missing requestedPermissions array or any exception while loading package info gives false.
     */
    public static boolean hasRequestedPermission(String permission, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = Build.VERSION.SDK_INT < 33
                    ? packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    : packageManager.getPackageInfo(
                            packageName,
                            PackageFlags.getPermissionsFlags()
                    );
            if (packageInfo.requestedPermissions != null) {
                for (String p : packageInfo.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Linear search over [start, end) returning the first matching index, or -1. The caller must
     * keep both bounds inside the array.
     */
    public static int indexOfInt(int target, int start, int end, int[] array) {
        for (int index = start; index < end; ++index) {
            if (target == array[index]) {
                return index;
            }
        }
        return -1;
    }
    /**
     * Lazily filled feature caches: null means not yet queried, so each lookup runs at most once
     * per process unless reset.
     */
    public static Boolean isWatch;
    public static Boolean isCnGoogle;
    public static Boolean otherFeature;
    public static Boolean extraFeature;

    /**
     * Fills the feature caches on first use. Only the cn.google feature decides the result: true
     * when present and the SDK is below 26 or at least 30.
     */
    public static boolean isRestrictedDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();

        if (isWatch == null) {
            isWatch = packageManager.hasSystemFeature("android.hardware.type.watch");
        }

        if (isCnGoogle == null) {
            isCnGoogle = context.getPackageManager().hasSystemFeature("cn.google");
        }

        if (isCnGoogle && (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 30)) {
            return true;

        }
        return false;
    }


    /**
     * Turns an expected entry count into a capacity that holds it under a 0.75 load factor.
     * Negative input is returned unchanged, 0 to 2 get one extra slot, and 12 gives (int)(16 + 1)
     * = 17. From 2^30 upward the result saturates at Integer.MAX_VALUE.
     */
    public static int calculateCapacity(int i) {
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        return i < 1073741824 ? (int)(i / .75f + 1.0f) : Integer.MAX_VALUE;
    }
    /**
     * Process-wide counters shared by enqueueMessage, logMessage and logEvent. They are plain
     * static ints.
     */
    public static int enqueuedCount = 0;
    public static int deliveredCount = 0;
    public static int totalMessages = 0;
    /**
     * Logs nothing unless debug is on. Once anything has been queued, the line includes the queued
     * count. Otherwise it is logged only while delivered does not exceed total messages.
     */
    public static void logEvent(String eventType) {
        if (MqttConfig.debug) {
            if (enqueuedCount > 0) {
                Log.i("MQTTSender", "Event: [" + eventType + "] Total Messages: " + totalMessages + ", Total Delivered: " + deliveredCount + ", Total Queued: " + enqueuedCount);
            } else if (deliveredCount <= totalMessages) {
                Log.i("MQTTSender", "Event: [" + eventType + "] Total Messages: " + totalMessages + ", Total Delivered: " + deliveredCount);
            }
        }
    }


    /**
     * Every call increments totalMessages, even when the message is then dropped. Nothing is sent
     * unless publishing is enabled and both topic and message are non-empty.
     */
    public static void logMessage(String message) {
        Checks.checkNotNullParameter(message, "message");
        totalMessages++;
        if (MqttConfig.enabled && MqttConfig.topic.length() > 0 && message.length() > 0) {
            Context context = PLogImpl.context;
            // Without a logger context there is nowhere to schedule work, so the message is
            // dropped.
            if (context == null) {
                return;
            }
            // Offline messages go to the worker queue instead of being published now.
            if (!PLogUtils.INSTANCE.isConnected$plog_release(context)) {
                enqueueMessage(message, context);
                return;
            }
            if (MqttClientHolder.instance == null) {
                MqttClientHolder.instance = new MqttClientHolder();
            }
            MqttClientHolder holder = MqttClientHolder.instance;
            // A disconnected client also defers to the worker queue rather than attempting a
            // publish.
            if (holder != null && !holder.connected) {
                enqueueMessage(message, context);
                return;
            }
            Completion sendTask = createSendTask(message, context);
            // A null task means no connect options were set or building it failed; the message is
            // dropped.
            if (sendTask == null) {
                return;
            }
            // Publishing runs on the IO scheduler, and its callbacks are delivered on the main
            // thread.
            Helpers.subscribe(
                    sendTask.subscribeOn(Schedulers.IO).observeOn(MainSchedulers.mainThread()),
                    MqttCallbacks.onSuccess,
                    ErrorHandlers.onError,
                    MqttCallbacks.onComplete
            );

        }
    }

    /**
     * Reads each cursor row into a ForeignKeyRow, rejecting a null from or to value. The builder
     * is then frozen, and an empty result becomes the shared EMPTY instance. With two or more rows
     * the result is sorted by the rows' natural order and returned as a fixed-size list backed by
     * the sorted array.
     */
    public static final List readMessageRows(Cursor cursor) {
        int cursorIndexOfId = cursor.getColumnIndex("id");
        int cursorIndexOfSeq = cursor.getColumnIndex("seq");
        int cursorIndexOfFrom = cursor.getColumnIndex("from");
        int cursorIndexOfTo = cursor.getColumnIndex("to");

        ListBuilder result = new ListBuilder(10);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursorIndexOfId);
            int seq = cursor.getInt(cursorIndexOfSeq);
            String from = cursor.getString(cursorIndexOfFrom);
            Checks.checkNotNullExpression(from, "cursor.getString(fromColumnIndex)");
            String to = cursor.getString(cursorIndexOfTo);
            Checks.checkNotNullExpression(to, "cursor.getString(toColumnIndex)");
            result.add(new ForeignKeyRow(id, seq, from, to));
        }
        result.checkMutable();
        result.readOnly = true;
        if (result.length <= 0) {
            result = ListBuilder.EMPTY;
        }
        if (result.getSize() <= 1) {
            return CollectionUtils.toList(result);
        }
        Object[] sortedArray = result.toArray(new Comparable[0]);
        if (sortedArray.length > 1) {
            Arrays.sort(sortedArray);
        }
        return Arrays.asList(sortedArray);
    }

    public static final IndexInfo readIndexInfo(Database database, String indexName, boolean unique) throws IOException {
        Cursor cursor = database.query("PRAGMA index_xinfo(`" + indexName + "`)");
        IndexInfo indexInfo;
        try {
            int cursorIndexOfSeqno = cursor.getColumnIndex("seqno");
            int cursorIndexOfCid = cursor.getColumnIndex("cid");
            int cursorIndexOfName = cursor.getColumnIndex("name");
            int cursorIndexOfDesc = cursor.getColumnIndex("desc");
            if (cursorIndexOfSeqno == -1 || cursorIndexOfCid == -1 || cursorIndexOfName == -1 || cursorIndexOfDesc == -1) {
                indexInfo = null;
            } else {
                TreeMap treeMap = new TreeMap();
                TreeMap treeMap2 = new TreeMap();
                while (cursor.moveToNext()) {
                    // A negative cid marks the rowid or an expression, not a table column, so only
                    // real columns are kept.
                    if (cursor.getInt(cursorIndexOfCid) >= 0) {
                        int seqno = cursor.getInt(cursorIndexOfSeqno);
                        String columnName = cursor.getString(cursorIndexOfName);
                        String order = cursor.getInt(cursorIndexOfDesc) > 0 ? "DESC" : "ASC";
                        Checks.checkNotNullExpression(columnName, "columnName");
                        // Keying both maps by seqno orders names and sort directions by position
                        // in the index, whatever order the rows arrive in.
                        treeMap.put(seqno, columnName);
                        treeMap2.put(seqno, order);
                    }
                }
                List columnNames = CollectionUtils.toList(treeMap.values());
                List orderList = CollectionUtils.toList(treeMap2.values());
                indexInfo = new IndexInfo(indexName, unique, columnNames, orderList);
            }
        } catch (Throwable throwable) {
            // On failure the cursor is closed while preserving the original throwable, which is
            // then rethrown. The success path closes it after the block.
            CloseHelper.closeFinally(cursor, throwable);
            throw throwable;
        }
        cursor.close();
        return indexInfo;
    }

    public abstract Object getValue();

    /**
     * SDK 33 and above and SDK 26 to 32 go through their own ReceiverCompat helpers. Older
     * versions register with no broadcast permission and no handler.
     */
    public static void registerReceiverCompat(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerTiramisu(context, broadcastReceiver, intentFilter);
        } else if (android.os.Build.VERSION.SDK_INT >= 26) {
            ReceiverCompat.registerOreo(context, broadcastReceiver, intentFilter);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter, null, null);
        }
    }
    /**
     * Rejects null or empty entries, naming the whole array in the message. Below SDK 33
     * POST_NOTIFICATIONS entries are removed, since they cannot be requested there.
     */
    public static void requestPermissionsCompat(final BaseActivity activity, final String[] permissions, final int requestCode) {
        String[] toRequest = permissions;
        HashSet skipped = new HashSet();
        for (int i = 0; i < toRequest.length; ++i) {
            if (TextUtils.isEmpty(toRequest[i])) {
                throw new IllegalArgumentException(StringOutlines.appendAndBuild(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(toRequest[i], "android.permission.POST_NOTIFICATIONS")) {
                skipped.add(i);
            }
        }
        final int size = skipped.size();
        // Compacts the remaining permissions in their original order. For ["A",
        // POST_NOTIFICATIONS, "B"] on SDK 30, index 1 is skipped and ["A", "B"] is requested.
        if (size > 0) {
            toRequest = new String[permissions.length - size];
        }
        if (size > 0) {
            // If every entry was skipped, no request is made at all, so no result callback
            // follows.
            if (size == permissions.length) {
                return;
            }
            for (int j = 0, k = 0; j < permissions.length; ++j) {
                if (!skipped.contains(j)) {
                    toRequest[k] = permissions[j];
                    ++k;
                }
            }
        }
        activity.requestPermissions(toRequest, requestCode);
    }

    /**
     * Saturates instead of wrapping: 3000000000L gives 2147483647, and -3000000000L gives
     * -2147483648.
     */
    public static int toIntClamped(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /**
     * Wraps a PublishTask built from the shared client holder and MqttConfig's qos, connect
     * options and topic into a completion. Null comes back when no connect options are configured
     * or when building throws. The exception is logged only in debug mode.
     */
    public static CallableCompletion createSendTask(String message, Context context) {
        Checks.checkNotNullParameter(message, "message");
        try {
            ConnectOptions connectOptions = MqttConfig.connectOptions;

            if (connectOptions != null) {
                if (MqttClientHolder.instance == null) {
                    MqttClientHolder.instance = new MqttClientHolder();
                }
                MqttClientHolder instance = MqttClientHolder.instance;
                if (instance != null) {
                    PublishTask task = new PublishTask(instance, message, MqttConfig.qos, connectOptions, MqttConfig.topic, context);
                    return new CallableCompletion(0, task);
                }
            }
        } catch (Exception e) {
            if (MqttConfig.debug) {
                Log.e("MQTTSender", PLogUtils.INSTANCE.getStackTrace$plog_release(e));
            }
        }
        return null;
    }
    /**
     * Success goes through the source's setResult, while failure is set on its task directly.
     */
    public static void resolveResult(Status status, Object result, TaskSource taskSource) {
        // A non-positive status code completes the task with the result. Otherwise it fails, with
        // a ResolvableStatusException when a resolution is set.
        if (status.statusCode <= 0) {
            taskSource.setResult(result);
            return;
        }
        StatusException exception;
        if (status.resolution != null) {
            exception = new ResolvableStatusException(status);
        }
        else {
            exception = new StatusException(status);
        }
        taskSource.task.setException(exception);
    }
    public abstract String decodeBytes(final byte[] bytes, final int offset, final int length) throws InvalidProtocolBufferException;

    public abstract int writeBytes(final String text, final byte[] bytes, final int offset, final int length);

    public abstract AppUtils withCharset(final String name, final Transform transform);

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable escapes unchanged and the
        // method never returns. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
