/*
 * Robolectric tests for AppUtils' data helpers. They cover WAV chunk parsing over an in-memory
 * MediaInput, failure wrapping and fatal-error rethrowing, int list conversion, error encoding,
 * index checks with exact messages, number conversions, and reading SQLite foreign-key and index
 * metadata. Helper methods build RIFF-style chunks and join byte parts. The SQLite tests use a
 * fresh in-memory database with two parent tables.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import errors.CodedError;

import extractor.MediaParseException;

import input.MediaInput;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import mediautil.ParsableBytes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import primitives.IntArrayList;

import schema.ForeignKeyRow;
import schema.IndexInfo;

import sqlite.Database;

import wav.ChunkHeader;

@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {
    // Each chunk: a 4-letter id, then its size little-endian, then the body.
    private static byte[] chunk(String id, long size, int bodyLength) {
        // The body stays zero-filled, and the size is written separately from bodyLength, so a
        // chunk can declare an odd size and still carry a pad byte.
        byte[] bytes = new byte[8 + bodyLength];
        System.arraycopy(id.getBytes(StandardCharsets.US_ASCII), 0, bytes, 0, 4);
        for (int i = 0; i < 4; i++) {
            // The low byte comes first: size 3 is written as 03 00 00 00, and 0xFFFFFFF8 as F8 FF
            // FF FF.
            bytes[4 + i] = (byte) (size >> (8 * i));
        }
        return bytes;
    }

    private static MediaInput input(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            // Each part is copied at the old end of the grown array, so the parts follow one
            // another in argument order.
            int at = all.length;
            all = Arrays.copyOf(all, at + part.length);
            System.arraycopy(part, 0, all, at, part.length);
        }
        return new MediaInput(all);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void isWavFileAcceptsRiffOrRf64WithWaveForm() {
        // Each input is an 8-byte chunk header followed by a 4-byte form type. Only a RIFF or RF64
        // id together with a WAVE form is accepted, and the last two cases fail one condition
        // each.
        assertTrue(AppUtils.isWavFile(input(chunk("RIFF", 4, 0), ascii("WAVE"))));
        assertTrue(AppUtils.isWavFile(input(chunk("RF64", 4, 0), ascii("WAVE"))));
        assertFalse(AppUtils.isWavFile(input(chunk("RIFF", 4, 0), ascii("AVI "))));
        assertFalse(AppUtils.isWavFile(input(chunk("OggS", 4, 0), ascii("WAVE"))));
    }

    @Test
    public void skipToChunkSkipsOtherChunksWithTheirPadByte() {
        // The fmt chunk declares size 3 but takes 8+3+1 = 12 bytes with its pad byte; LIST takes
        // 8+2 = 10 bytes. The data header therefore starts at byte 22.
        MediaInput source = input(chunk("fmt ", 3, 4), chunk("LIST", 2, 2), chunk("data", 4, 4));
        // The wanted id is the big-endian int of the four ASCII bytes, the same form in which
        // ChunkHeader.peek reads ids.
        ChunkHeader header = AppUtils.skipToChunk(AppUtils.readBigEndianInt(ascii("data")), source, new ParsableBytes(8));
        assertEquals(4, header.size);
        // The read position stops at the start of the data header, 12 + 10 = 22, rather than after
        // the header, because the header is only peeked.
        assertEquals(22, source.readPosition);
    }

    @Test
    public void skipToChunkRejectsAChunkTooLargeToSkip() {
        // The 8-byte header plus size 0xFFFFFFF8 totals 2^32 bytes, beyond int positions, so the
        // call must throw MediaParseException rather than skip; the target id 0 never matches
        // JUNK.
        MediaInput source = input(chunk("JUNK", 0xFFFFFFF8L, 0));
        assertThrows(MediaParseException.class, () -> AppUtils.skipToChunk(0, source, new ParsableBytes(8)));
    }

    @Test
    public void failuresRethrowTheirExceptionAndOnlyFatalErrorsPropagate() {
        IOException checked = new IOException("disk");
        // throwIfFailure rethrows the very instance passed to wrapFailure, even a checked
        // exception, and returns normally for a plain value such as "value".
        assertEquals(checked, assertThrows(IOException.class, () -> AppUtils.throwIfFailure(AppUtils.wrapFailure(checked))));
        AppUtils.throwIfFailure("value");
        assertThrows(NullPointerException.class, () -> AppUtils.wrapFailure(null));

        // An ordinary exception is ignored, while OutOfMemoryError, ThreadDeath and
        // NoClassDefFoundError are each rethrown unchanged.
        AppUtils.rethrowFatal(new IllegalStateException());
        assertThrows(OutOfMemoryError.class, () -> AppUtils.rethrowFatal(new OutOfMemoryError()));
        assertThrows(ThreadDeath.class, () -> AppUtils.rethrowFatal(new ThreadDeath()));
        assertThrows(NoClassDefFoundError.class, () -> AppUtils.rethrowFatal(new NoClassDefFoundError()));
    }

    @Test
    public void intListsRoundTripAndConvert() {
        // ofInts with no arguments gives an empty list, and toIntArray on an IntArrayList view
        // copies only its range, here indices 1 and 2 of {9,8,7,6}.
        assertArrayEquals(new int[] {4, 5, 6}, AppUtils.toIntArray(AppUtils.ofInts(4, 5, 6)));
        assertTrue(AppUtils.ofInts().isEmpty());
        assertArrayEquals(new int[] {8, 7}, AppUtils.toIntArray(new IntArrayList(1, 3, new int[] {9, 8, 7, 6})));
        // Other Number types are truncated to int, so 1L gives 1 and 2.5 gives 2; a null element
        // throws NullPointerException.
        assertArrayEquals(new int[] {1, 2}, AppUtils.toIntArray(Arrays.asList(1L, 2.5)));
        assertThrows(NullPointerException.class, () -> AppUtils.toIntArray(Arrays.asList(1, null)));
        // The search covers [from, to): over {7,8,7}, the range 1 to 3 finds the 7 at index 2,
        // while 1 to 2 holds only 8 and gives -1.
        assertEquals(2, AppUtils.indexOfInt(7, 1, 3, new int[] {7, 8, 7}));
        assertEquals(-1, AppUtils.indexOfInt(7, 1, 2, new int[] {7, 8, 7}));
    }

    @Test
    public void toErrorListEncodesCodedAndOtherErrors() {
        // A CodedError encodes as its code, its message, and a null third entry.
        assertEquals(Arrays.asList("E42", "bad input", null), AppUtils.toErrorList(new CodedError("E42", "bad input")));
        IllegalStateException error = new IllegalStateException("broken", new IOException("disk"));
        List encoded = AppUtils.toErrorList(error);
        // Any other error gives its toString, its simple class name, and a text that starts with
        // the cause and then the stack trace.
        assertEquals("java.lang.IllegalStateException: broken", encoded.get(0));
        assertEquals("IllegalStateException", encoded.get(1));
        assertTrue(((String) encoded.get(2)).startsWith("Cause: java.io.IOException: disk, Stacktrace: java.lang.IllegalStateException: broken"));
    }

    private static String outOfBounds(Runnable check) {
        // Returns the message of the expected IndexOutOfBoundsException so that the wording for
        // each bound can be compared.
        return assertThrows(IndexOutOfBoundsException.class, check::run).getMessage();
    }

    @Test
    public void indexChecksNameTheFailingBound() {
        // checkElementIndex accepts 0 to size-1: index 2 of size 3 passes, 3 fails the upper bound
        // and -1 the lower, and a negative size is an argument error rather than an index error.
        AppUtils.checkElementIndex(2, 3);
        assertEquals("index (3) must be less than size (3)", outOfBounds(() -> AppUtils.checkElementIndex(3, 3)));
        assertEquals("index (-1) must not be negative", outOfBounds(() -> AppUtils.checkElementIndex(-1, 3)));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.checkElementIndex(1, -1));
        // checkFromToIndex accepts 0 ≤ start ≤ end ≤ size, so (1,3,3) passes because end may equal
        // size; each failing bound has its own message.
        AppUtils.checkFromToIndex(1, 3, 3);
        assertEquals("start index (-1) must not be negative", outOfBounds(() -> AppUtils.checkFromToIndex(-1, 2, 3)));
        assertEquals("end index (4) must not be greater than size (3)", outOfBounds(() -> AppUtils.checkFromToIndex(0, 4, 3)));
        assertEquals("end index (1) must not be less than start index (2)", outOfBounds(() -> AppUtils.checkFromToIndex(2, 1, 3)));
        // A negative size is rejected before any bound is named, as an IllegalArgumentException.
        assertEquals("negative size: -2", assertThrows(IllegalArgumentException.class, () -> AppUtils.outOfBoundsMessage(1, -2, "end index")).getMessage());
    }

    @Test
    public void appendValueUsesTransformOrTheValuesText() throws IOException {
        StringBuilder builder = new StringBuilder();
        // When a transform is given, it renders the value; without one, null prints as null and
        // chars and numbers print as their text, all appended in order.
        AppUtils.appendValue(builder, 1, value -> "<" + value + ">");
        AppUtils.appendValue(builder, null, null);
        AppUtils.appendValue(builder, 'c', null);
        AppUtils.appendValue(builder, 2.5, null);
        assertEquals("<1>nullc2.5", builder.toString());
    }

    @Test
    public void numberConversions() {
        // toIntExact refuses 2^31, one more than Integer.MAX_VALUE, while toIntClamped saturates
        // at the int limits instead.
        assertEquals(-5, AppUtils.toIntExact(-5L));
        assertEquals("Out of range: 2147483648", assertThrows(IllegalArgumentException.class, () -> AppUtils.toIntExact(1L << 31)).getMessage());
        assertEquals(Integer.MAX_VALUE, AppUtils.toIntClamped(3_000_000_000L));
        assertEquals(Integer.MIN_VALUE, AppUtils.toIntClamped(-3_000_000_000L));
        assertEquals(7, AppUtils.toIntClamped(7L));
        // Only the first four bytes are read, most significant first, so the trailing 9 is ignored
        // and the leading 0x80 makes the result negative.
        assertEquals(0x80FF0102, AppUtils.readBigEndianInt(new byte[] {(byte) 0x80, (byte) 0xFF, 1, 2, 9}));
        assertEquals("array too small: 3 < 4", assertThrows(IllegalArgumentException.class, () -> AppUtils.readBigEndianInt(new byte[3])).getMessage());
        // 12 gives 17, which is 12 / 0.75 + 1, and 2 gives 3; -1 passes through unchanged, and
        // 2^30 is capped at Integer.MAX_VALUE.
        assertEquals(17, AppUtils.calculateCapacity(12));
        assertEquals(3, AppUtils.calculateCapacity(2));
        assertEquals(-1, AppUtils.calculateCapacity(-1));
        assertEquals(Integer.MAX_VALUE, AppUtils.calculateCapacity(1 << 30));
    }

    @Test
    public void describeValueNamesTheValue() {
        // The name comes first and then the value; a null value throws rather than printing null.
        assertEquals("count value: 3", AppUtils.describeValue(3, "count"));
        assertThrows(NullPointerException.class, () -> AppUtils.describeValue(null, "count"));
    }

    private static SQLiteDatabase database() {
        // create(null) opens an in-memory database, so each test starts from a fresh schema.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // parent has a two-column primary key, so a child can point at it with a composite foreign
        // key; owner has a single-column key.
        db.execSQL("CREATE TABLE parent (a INTEGER, b INTEGER, PRIMARY KEY (a, b))");
        db.execSQL("CREATE TABLE owner (id INTEGER PRIMARY KEY)");
        return db;
    }

    private static String describe(List rows) {
        StringBuilder text = new StringBuilder();
        for (Object row : rows) {
            ForeignKeyRow key = (ForeignKeyRow) row;
            // Each row is written as id, seq, from and to run together, followed by a space; for
            // example, 00xa is key 0, column 0, x referencing a.
            text.append(key.id).append(key.seq).append(key.from).append(key.to).append(' ');
        }
        return text.toString();
    }

    @Test
    public void readMessageRowsSortsForeignKeysByIdThenSeq() {
        SQLiteDatabase db = database();
        db.execSQL("CREATE TABLE child (x, y, o, FOREIGN KEY (o) REFERENCES owner (id), FOREIGN KEY (x, y) REFERENCES parent (a, b))");
        // The expected text shows SQLite giving the later-declared (x, y) key id 0, with its two
        // columns at seq 0 and 1, and o's key id 1.
        assertEquals("00xa 01yb 10oid ", describe(AppUtils.readMessageRows(db.rawQuery("PRAGMA foreign_key_list(child)", null))));

        // Rows fed out of order check that readMessageRows sorts them itself rather than relying
        // on the cursor's order.
        MatrixCursor unsorted = new MatrixCursor(new String[] {"id", "seq", "from", "to"});
        unsorted.addRow(new Object[] {1, 1, "d", "w"});
        unsorted.addRow(new Object[] {0, 0, "a", "x"});
        unsorted.addRow(new Object[] {1, 0, "c", "y"});
        assertEquals("00ax 10cy 11dw ", describe(AppUtils.readMessageRows(unsorted)));
    }

    @Test
    public void readMessageRowsRejectsAMissingTargetColumn() {
        SQLiteDatabase db = database();
        db.execSQL("CREATE TABLE child (o, FOREIGN KEY (o) REFERENCES owner)");
        assertThrows(NullPointerException.class, () -> AppUtils.readMessageRows(db.rawQuery("PRAGMA foreign_key_list(child)", null)));
    }

    @Test
    public void readIndexInfoGivesColumnsAndOrdersInIndexOrder() throws IOException {
        SQLiteDatabase db = database();
        db.execSQL("CREATE TABLE item (a, b, c)");
        // Backquotes let the index name contain a space; c DESC then a gives the columns in index
        // order along with their directions.
        db.execSQL("CREATE UNIQUE INDEX `by c` ON item (c DESC, a)");
        IndexInfo info = AppUtils.readIndexInfo(new Database(db), "by c", true);
        assertEquals("by c", info.name);
        assertTrue(info.unique);
        assertEquals(Arrays.asList("c", "a"), info.columns);
        assertEquals(Arrays.asList("DESC", "ASC"), info.orders);
        // Overriding query to return an empty cursor that has no desc column makes readIndexInfo
        // return null.
        Database withoutDesc = new Database(db) {
            @Override
            public Cursor query(String sql) {
                return new MatrixCursor(new String[] {"seqno", "cid", "name"});
            }
        };
        assertNull(AppUtils.readIndexInfo(withoutDesc, "by c", false));
    }
}
