/*
 * Keeps a local SQLite copy of contacts in TB_ADDRESS, along with notice, free-call log, exclusion
 * and MVNO call-log tables, and offers query and update methods over them. The constructor stores
 * the context in the static mContext and then opens the database through the nested DbOpenHelper,
 * which creates or rebuilds the tables. READ_YN works as a sync mark: initAddress sets every row
 * to N, the update and insert methods set the rows they touch to Y, and updateAddressDelVn and
 * deleteAddress then act only on rows still at N. Membership lookups treat MB_YN exactly equal to
 * Y as a member.
 */
package com.zennemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zennemex.ui.myinfo.discountAddr.VnAddrItem;
import com.dpc.coffeetalk.syncaddr.ContactsContractItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressDB {

    private static final String TAG = "AddressDB";

    private SQLiteDatabase mDb;
    private DbOpenHelper mDbOpenHelper;

    /**
     * Static so that DbOpenHelper.onUpgrade can reach a Context; it holds the context of the most
     * recently constructed AddressDB.
     */
    public static Context mContext;

    public AddressDB(Context context) {
        // Must be set before getWritableDatabase below, because opening a database with an older
        // version runs onUpgrade, which reads mContext to get shared preferences.
        mContext = context;
        mDbOpenHelper = new DbOpenHelper(context);
        // Opens or creates the database file, which may run onCreate or onUpgrade right here; the
        // handle stays open until close().
        mDb = mDbOpenHelper.getWritableDatabase();
    }

    /**
     * Closes both the database and the helper, so no query or update method on this instance can
     * be used afterwards.
     */
    public void close() {
        mDb.close();
        mDbOpenHelper.close();
    }

    public List<Address> selectList() {
        List<Address> addressList = new ArrayList<Address>();

        // The column order here must match the fixed indexes read in makeAddress, from HP_NUM at 0
        // to READ_YN at 8; rows come back sorted by NAME.
        Cursor cursor = mDb.query("TB_ADDRESS",
                new String[]{ "HP_NUM", "NAME", "V_NUM", "CUST_ID", "AGREE", "MB_YN", "MY_INTRO_YN", "S_CHARGE", "READ_YN" },
                null, null, null, null, "NAME");
        Log.d(TAG, "selectList() cursor :" + cursor.getCount());
        // An empty table skips the loop and returns an empty list, not null.
        if (null != cursor && cursor.moveToFirst()) {
            Log.d(TAG, "selectList() exist recode");
            do {
                addressList.add(makeAddress(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return addressList;
    }

    public List<VnAddrItem> selectList_member() {
        List<VnAddrItem>addressList = new ArrayList<VnAddrItem>();

        // Only rows whose MB_YN equals Y exactly are returned, with no ORDER BY, so the order is
        // whatever SQLite yields; a row holding lowercase y is left out here even though
        // Address.isMember would accept it.
        Cursor cursor = mDb.query("TB_ADDRESS",
                new String[]{ "HP_NUM", "NAME", "V_NUM", "CUST_ID", "AGREE", "MB_YN", "MY_INTRO_YN", "S_CHARGE", "READ_YN"},
                "MB_YN=?",
                new String[] { "Y" },
                null,
                null,
                null);
        Log.d(TAG, "selectList() cursor :" + cursor);
        if (null != cursor && cursor.moveToFirst()) {
            Log.d(TAG, "selectList() exist recode");
            do {
                addressList.add(makeAddress_vn(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return addressList;
    }

    /**
     * Uses the same column-to-field mapping as makeAddress but fills a VnAddrItem; it reads the
     * cursor's current row and neither moves nor closes the cursor.
     */
    private VnAddrItem makeAddress_vn(Cursor cursor) {
        // TODO cursor index 하드코딩 수정
        VnAddrItem addr = new VnAddrItem();
        addr.number =  cursor.getString(0);
        addr.name = cursor.getString(1);
        addr.vNumber = cursor.getString(2);
        addr.custId = cursor.getString(3);
        addr.agree = cursor.getString(4);
        addr.memberYn = cursor.getString(5);
        addr.myIntroYn = cursor.getString(6);
        addr.specialChargeYn = cursor.getString(7);
        addr.readYn = cursor.getString(8);

        return addr;
    }

    /**
     * Reads positions 0 to 8 of the current row, so it depends on the caller's projection order;
     * selectOne passes no projection and gets the column order of DDL_CREATE_ADDRESS_TABLE, which
     * is the same order.
     */
    private Address makeAddress(Cursor cursor) {
        // TODO cursor index 하드코딩 수정
        Address addr = new Address();
        addr.number =  cursor.getString(0);
        addr.name = cursor.getString(1);
        addr.vNumber = cursor.getString(2);
        addr.custId = cursor.getString(3);
        addr.agree = cursor.getString(4);
        addr.memberYn = cursor.getString(5);
        addr.myIntroYn = cursor.getString(6);
        addr.specialChargeYn = cursor.getString(7);
        addr.readYn = cursor.getString(8);

        return addr;
    }

    public Address selectOne(String number) {
        Cursor cursor = null;
        try {
            // A null projection selects every column in table order, which the fixed indexes in
            // makeAddress rely on.
            cursor = mDb.query("TB_ADDRESS",
                    null,
                    "HP_NUM=?",
                    new String[] { number },
                    null, null, null);
            // HP_NUM is the primary key, so at most one row matches; when nothing matches, the
            // finally block closes the cursor and the method returns null.
            if (null != cursor && cursor.moveToFirst()) {
                return makeAddress(cursor);
            }
        } finally {
            if (null != cursor) cursor.close();
        }
        return null;
    }

    // 각 record별 READ_YN(Y/N)을 모두 N으로 바꿈(sync주소록용)
    public int initAddress() {
        ContentValues values = new ContentValues();
        values.put("READ_YN", "N");
        // A null where clause touches every row, and the return value is the number of rows
        // changed, e.g. 120 stored contacts give 120.
        return mDb.update("TB_ADDRESS", values, null, null);
    }

    // HP_NUM에 대한 이름을 갱신해줌(sync주소록용)
    public int updateAddressName(String number, String name) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("READ_YN", "Y");
        // Setting READ_YN to Y keeps this row from being removed by deleteAddress; a number not in
        // the table updates 0 rows and nothing is inserted.
        return mDb.update("TB_ADDRESS", values, "HP_NUM=?", new String[]{ number });
    }

    // HP_NUM에 대한 이름 리스트를 갱신해줌(sync주소록용)
    public int updateAddressList(List<ContactsContractItem> list) {
        // The whole list runs in one transaction, so the updates commit together, or none commit
        // if an exception escapes the loop.
        mDb.beginTransaction();
        int updateCount = 0;
        try {
            for (int i=0; i<list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("NAME", list.get(i).getName());
                values.put("READ_YN", "Y");
                // Numbers not in the table add 0 to the count; e.g. 5 items of which 2 are stored
                // give 2.
                updateCount += mDb.update("TB_ADDRESS", values, "HP_NUM=?", new String[]{ list.get(i).getPhoneNumber() });
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        return updateCount;
    }

    // HP_NUM을 추가
    public long insertAddress(String number, String name) {
        ContentValues values = new ContentValues();

        values.put("HP_NUM", number);
        values.put("NAME", name);
        values.put("MB_YN", "N");
        values.put("MY_INTRO_YN", "N");
        values.put("S_CHARGE", "N");
        values.put("READ_YN", "Y");

        // Returns the new rowid, or -1 if the insert fails, such as when HP_NUM already exists as
        // the primary key.
        return mDb.insert("TB_ADDRESS", null, values);
    }

    // HP_NUM 리스트를 추가
    public int insertAddressList(List<ContactsContractItem> list) {
        mDb.beginTransaction();
        int insertCount = 0;
        try {
            for (int i=0; i<list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("HP_NUM", list.get(i).getPhoneNumber());
                values.put("NAME", list.get(i).getName());
                values.put("MB_YN", "N");
                values.put("MY_INTRO_YN", "N");
                values.put("S_CHARGE", "N");
                values.put("READ_YN", "Y");
                // A failed insert, such as a duplicate HP_NUM, returns -1 and is simply not
                // counted while the loop and the transaction carry on; 3 items with one already
                // stored return 2.
                if (mDb.insert("TB_ADDRESS", null, values) != -1) insertCount++;
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        return insertCount;
    }

    // READ_YN이 N인 것들을 삭제(연락처에 없는 것들을 지움)
    public int deleteAddress() {
        // Removes the rows that no sync step has marked Y since initAddress, and returns how many
        // were removed.
        return mDb.delete("TB_ADDRESS", "READ_YN=?", new String[]{ "N" });
    }

    // 번호 신규추가
    public int updateAddressNewVn(String number, String vNumber, String introYn, String custId, String agree) {
        // Marks the contact as a member and stores its V_NUM, CUST_ID and AGREE; NAME and S_CHARGE
        // keep their stored values, and a number not in the table updates 0 rows.
        ContentValues values = new ContentValues();
        values.put("V_NUM", vNumber);
        values.put("CUST_ID", custId);
        values.put("AGREE", agree);
        values.put("MB_YN", "Y");
        values.put("MY_INTRO_YN", introYn);
        values.put("READ_YN", "Y");
        return mDb.update("TB_ADDRESS", values, "HP_NUM=?", new String[]{ number });
    }

    // 번호 OUT 처리
    public int updateAddressDelVn() {
        ContentValues values = new ContentValues();
        values.put("V_NUM", "");
        values.put("MY_INTRO_YN", "N");
        values.put("MB_YN", "N");
        // Acts on the same READ_YN N rows that deleteAddress removes and clears their member
        // fields; run after deleteAddress, it finds no rows to change.
        return mDb.update("TB_ADDRESS", values, "READ_YN=?", new String[]{ "N" });
    }

    // 번호 수신 처리
    public int updateAddressByPush(PushAction action, String number, String vNumber, String introYn) {
        ContentValues values = new ContentValues();

        // JOIN stores the given vNumber and sets MB_YN and MY_INTRO_YN to Y, while OUT blanks
        // V_NUM and sets both flags to N; a null or any other action leaves these columns as they
        // are.
        if (action == PushAction.JOIN)
        {
            values.put("V_NUM", vNumber);
            values.put("MB_YN", "Y");
            values.put("MY_INTRO_YN", "Y");
        }
        else if (action == PushAction.OUT)
        {
            values.put("V_NUM", "");
            values.put("MB_YN", "N");
            values.put("MY_INTRO_YN", "N");
        }
        // READ_YN becomes Y whatever the action, so the row survives a later deleteAddress.
        values.put("READ_YN", "Y");

        return mDb.update("TB_ADDRESS", values, "HP_NUM=?", new String[]{ number });
    }

    // HP_NUM의 S_CHARGE(스페셜 멤버 여부)를 갱신
    public int updateAddressSpecialCharge(String number, String yn) {
        ContentValues values = new ContentValues();
        // The yn value is stored as given, and specialMember and specialMember_Vnum read it back.
        values.put("S_CHARGE", yn);

        return mDb.update("TB_ADDRESS", values, "HP_NUM=?", new String[]{ number });
    }

    /**
     * Returns false for a null filter. existsTable checks only the name against a fixed list, so
     * the first guard passes for this table, which DbOpenHelper creates.
     */
    public boolean existExcludeAddrNumber(String strFilter) {
        if( existsTable("openNanumexcludeaddr") == false ) return false;
        if( strFilter == null ) return false;

        Cursor c = mDb.query("openNanumexcludeaddr", new String[]{ "_num"}, "_num=?", new String[]{strFilter}, null, null, null);
        // Only existence matters here: the projection holds just _num, and finding a first row is
        // enough to return true.
        if (c.moveToFirst()) {
            c.close();
            //Cursor not zero
            return true;
        }
        else {
            c.close();
            //Cursor is Zero
            return false;
        }
    }

    public boolean syncExistAddrNumber(String number) {
        try
        {
            // Any exception from the query or the cursor is caught and reported as false, so false
            // can also mean that the lookup failed.
            Cursor c = mDb.query(	"TB_ADDRESS",
                    new String[]{ "HP_NUM"},
                    "HP_NUM=?",
                    new String[]{number},
                    null, null, null);
            if (c.moveToFirst()) {
                c.close();
                return true;
            }
            else {
                c.close();
                return false;
            }
        }
        catch(Exception e)
        {
            return false;
        }
    }

    //SQ 테이블 존재 여부 확인
    public boolean existsTable(String tableName) {
        // A compareTo result of 0 means an exact, case-sensitive match, so openNanumAd returns
        // false; a null name throws NullPointerException.
        if( tableName.compareTo("openNanumaddrs") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumfavorite") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumfreecalllog") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumexcludeaddr") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumad") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumadoption") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumvoicecontents") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNanumvnaddr") == 0 ) {
            return true;
        } else if ( tableName.compareTo("openNaviproduct") == 0 ) {
            return true;
        }
        return false;
    }

    //SQ 테이블 전체 항목 가져오기
    public Cursor select( String tableName ) {
        // There is no existsTable check here, so any table name is queried, and the caller must
        // close the returned cursor.
        Cursor c = mDb.query( tableName, null, null, null, null, null, null);

        return c;
    }

    public Cursor select_free( String tableName ) {
        // Names outside the existsTable list return null instead of a cursor, so callers must
        // check for null.
        if( existsTable( tableName ) == false ) {
            return null;
        }
        Cursor c = mDb.query( tableName, null, null, null, null, null, null + " ASC");
        return c;
    }

    public Cursor select_freecall( String tableName, String orderby ) {
        if( existsTable( tableName ) == false ) {
            return null;
        }
        // DESC is appended to the caller's column, so _date gives ORDER BY _date DESC.
        Cursor c = mDb.query( tableName, null, null, null, null, null, orderby + " DESC");
        return c;
    }

    public void insert( String tableName, String number, int couni, String date )
    {
        if( existsTable( tableName ) == false )
        {
            return;
        }

        ContentValues values = new ContentValues();

        // Only the free-call log gets its columns filled; for any other allowed name the values
        // stay empty when the insert runs.
        if( tableName.compareTo("openNanumfreecalllog") == 0 )
        {
            values.put("_calllog_num", number);
            values.put("_couni", couni);
            values.put("_date", date);
        }
        mDb.insert(tableName, null, values);
    }

    public long insert_notice( String noti_num,
                               String noti_title,
                               String noti_content,
                               String noti_hit,
                               String noti_order,
                               String noti_regdate )
    {
        ContentValues values = new ContentValues();

        values.put("noti_number", noti_num);
        values.put("noti_title", noti_title);
        values.put("noti_content", noti_content);
        values.put("noti_hit", noti_hit);
        // Parsed to an int so that noti_order sorts numerically in selectAll_notice, e.g. 10 above
        // 9; a non-numeric or null string throws NumberFormatException before anything is
        // inserted.
        values.put("noti_order", Integer.parseInt(noti_order));
        values.put("noti_reg_dt", noti_regdate);

        return mDb.insert("app_notice", null, values);
    }

    public Cursor selectAll_notice()
    {
        // Returns distinct rows of app_notice with the highest noti_order first; the caller owns
        // the cursor and must close it.
        return mDb.query(true, "app_notice", new String[] {	"noti_number",
                "noti_title",
                "noti_content",
                "noti_hit",
                "noti_order",
                "noti_reg_dt"
        },
                null,
                null, null, null, "noti_order DESC", null);
    }

    public void deleteNotice()
    {
        // Removes every notice row inside a transaction, which commits only when the delete
        // returns normally.
        mDb.beginTransaction();
        try {
            mDb.delete("app_notice", null, null);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public String existAddrVNumber(String number) {
        String vnumber = null;

        Cursor mAddressCursor = mDb.query("TB_ADDRESS",
                new String[]{ "HP_NUM", "V_NUM", "MB_YN" },
                "HP_NUM=?",
                new String[]{number},
                null, null, null);
        // Only the first matching row is read; V_NUM is returned only when MB_YN is exactly Y,
        // otherwise null, and the cursor is closed on every path.
        if (mAddressCursor.moveToFirst()) {
            vnumber = mAddressCursor.getString(mAddressCursor.getColumnIndex("V_NUM"));
            String mbyn = mAddressCursor.getString(mAddressCursor.getColumnIndex("MB_YN"));
            mAddressCursor.close();
            if (mbyn != null && mbyn.equals("Y")) {
                return vnumber;
            }
            return null;
        } else {
            mAddressCursor.close();
            return null;
        }
    }

    public String existAddrNumber(String vNumber) {
        String number = null;

        Cursor mAddressCursor = mDb.query("TB_ADDRESS",
                new String[]{ "HP_NUM", "V_NUM", "MB_YN" },
                "V_NUM=?",
                new String[]{vNumber},
                null, null, null);
        if (mAddressCursor.moveToFirst()) {
            // A reverse lookup by V_NUM; if several rows share it, only the first row the query
            // yields is used, and HP_NUM comes back only for a member.
            number = mAddressCursor.getString(mAddressCursor.getColumnIndex("HP_NUM"));
            String mbyn = mAddressCursor.getString(mAddressCursor.getColumnIndex("MB_YN"));
            mAddressCursor.close();
            if (mbyn != null && mbyn.equals("Y")) {
                return number;
            }
            return null;
        } else {
            mAddressCursor.close();
            return null;
        }
    }

    public String existAddrMember(String hpnum) {
        Cursor mAddressCursor = mDb.query("TB_ADDRESS",
                new String[]{ "MB_YN" },
                "HP_NUM=? AND MB_YN=? ",
                new String[]{ hpnum, "Y"},
                null, null, null);
        // Returns the string 0 when the number is stored with MB_YN Y, and 1 in every other case,
        // including a number not in the table.
        if (mAddressCursor.moveToFirst()) {
            mAddressCursor.close();
            return "0";
        } else {
            mAddressCursor.close();
            return "1";
        }
    }

    public String specialMember(String hpnum) {
        String s_charge = null;

        Cursor mAddressCursor = mDb.query("TB_ADDRESS",
                new String[]{ "S_CHARGE" },
                "HP_NUM=? ",
                new String[]{hpnum},
                null, null, null);
        // A stored row returns its S_CHARGE as it is, which may be null; a number not in the table
        // returns N.
        if (mAddressCursor.moveToFirst()) {
            s_charge = mAddressCursor.getString(mAddressCursor.getColumnIndex("S_CHARGE"));
            mAddressCursor.close();
            return s_charge;
        } else {
            mAddressCursor.close();
            return "N";
        }
    }

    public String specialMember_Vnum(String v_hpnum) {
        String s_charge = null;

        Cursor mAddressCursor = mDb.query("TB_ADDRESS",
                new String[]{ "S_CHARGE" },
                "V_NUM=? ",
                new String[]{v_hpnum},
                null, null, null);
        // Works like specialMember but is keyed on V_NUM and reads only the first matching row.
        if (mAddressCursor.moveToFirst()) {
            s_charge = mAddressCursor.getString(mAddressCursor.getColumnIndex("S_CHARGE"));
            mAddressCursor.close();
            return s_charge;
        } else {
            mAddressCursor.close();
            return "N";
        }
    }


    /**
     * Creates and upgrades the coffee database: SQLiteOpenHelper calls onCreate for a new file and
     * onUpgrade when the stored version is below DB_VERSION.
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {
        public static final String DB_NAME = "coffee";
        /**
         * Raising this runs onUpgrade on existing databases, which drops and recreates most tables
         * and loses their rows.
         */
        public static final int DB_VERSION = 2;

        private static final String DDL_CREATE_ADDRESS_TABLE =
                "CREATE TABLE IF NOT EXISTS TB_ADDRESS ("
                        + "HP_NUM TEXT PRIMARY KEY,"
                        + "NAME TEXT,"
                        + "V_NUM TEXT,"
                        + "CUST_ID TEXT,"
                        + "AGREE TEXT,"
                        + "MB_YN TEXT,"
                        + "MY_INTRO_YN TEXT ,"
                        + "S_CHARGE TEXT ,"
                        + "READ_YN TEXT"
                        + ");";

        private static final String TABLE_FREECALLLOG_CREATE = "CREATE TABLE IF NOT EXISTS openNanumfreecalllog (" +
                "_calllog_num TEXT," +
                "_couni INTEGER," +
                "_date TEXT" +
                " );";

        private static final String TABLE_EXCLUDEADDR_CREATE = "CREATE TABLE IF NOT EXISTS openNanumexcludeaddr (_num TEXT);";

        private static final String TABLE_APP_NOTICE_CREATE = "CREATE TABLE IF NOT EXISTS app_notice (" + "noti_number TEXT," +
                "noti_title TEXT," +
                "noti_content TEXT," +
                "noti_hit TEXT," +
                "noti_order INTEGER,"+
                "noti_reg_dt TEXT);";

        /**
         * This statement has no IF NOT EXISTS and is run only from onCreate, after TB_ADDRESS has
         * been created.
         */
        private static final String DDL_CREATE_ADDRESS_INDEX_MBYN =
                "CREATE INDEX IDX_ADDR_MBYN ON TB_ADDRESS(MB_YN);";

        private static final String DDL_CREATE_ADDRESS_INDEX_READYN =
                "CREATE INDEX IDX_ADDR_READYN ON TB_ADDRESS(READ_YN);";

        private static final String TABLE_MVNO_CALLLOG_CREATE = "CREATE TABLE IF NOT EXISTS mvno_calllog (" +
                "mvno_id TEXT," +
                "mvno_an TEXT," +
                "mvno_bn TEXT," +
                "mvno_starttime TEXT," +
                "mvno_endtime TEXT," +
                "mvno_duration TEXT," +
                "mvno_seq TEXT PRIMARY KEY," +
                "mvno_type TEXT" +
                ");";

        public DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_FREECALLLOG_CREATE );
            db.execSQL(TABLE_APP_NOTICE_CREATE);
            // TB_ADDRESS must be created before the two index statements that follow, because both
            // refer to it.
            db.execSQL(DDL_CREATE_ADDRESS_TABLE);
            db.execSQL(DDL_CREATE_ADDRESS_INDEX_MBYN);
            db.execSQL(DDL_CREATE_ADDRESS_INDEX_READYN);
            db.execSQL(TABLE_MVNO_CALLLOG_CREATE);
            db.execSQL(TABLE_EXCLUDEADDR_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Makes one pass per version step, so going from 1 to 2 runs once; each pass drops and
            // recreates the free-call log, notice, address and MVNO tables, losing their data, and
            // each try swallows its own failure so the next table is still handled.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS openNanumfreecalllog" );
                    db.execSQL(TABLE_FREECALLLOG_CREATE);
                } catch (Exception e) {}
                try {
                    db.execSQL("DROP TABLE IF EXISTS app_notice" );
                    db.execSQL(TABLE_APP_NOTICE_CREATE);
                } catch (Exception e) {}
                try {
                    db.execSQL("DROP TABLE IF EXISTS TB_ADDRESS" );
                    db.execSQL(DDL_CREATE_ADDRESS_TABLE);
                } catch (Exception e) {}
                try {
                    db.execSQL("DROP TABLE IF EXISTS mvno_calllog" );
                    db.execSQL(TABLE_MVNO_CALLLOG_CREATE);
                } catch (Exception e) {}
            }
            // The exclusion table is never dropped, only created if it is absent, so its rows
            // survive the upgrade.
            db.execSQL(TABLE_EXCLUDEADDR_CREATE);
            // Depends on the static mContext that the AddressDB constructor sets before opening
            // the database; CON_LIST_FLAG is written as true with a synchronous commit.
            SharedPreferences pref = mContext.getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("CON_LIST_FLAG", true);
            editor.commit();
        }
    }

    // [MVNO 통화 시작 관련 대한 질의 및 삽입 부분]
    public long insert_mvno_call(String mvno_id,
                                 String mvno_id2,
                                 String mvno_an,
                                 String mvno_bn,
                                 String mvno_starttime,
                                 String mvno_endtime,
                                 String mvno_duration,
                                 String mvno_seq,
                                 String mvno_type
    )
    {
        ContentValues values = new ContentValues();

        // The mvno_id column is filled from mvno_id2.
        values.put("mvno_id",  		mvno_id2);
        values.put("mvno_an",  		mvno_an);
        values.put("mvno_bn",  		mvno_bn);
        values.put("mvno_starttime",  mvno_starttime);
        values.put("mvno_endtime",    mvno_endtime);
        values.put("mvno_duration",   mvno_duration);
        values.put("mvno_seq",        mvno_seq);
        values.put("mvno_type",   mvno_type);

        // Unlike insert, a failure here throws SQLException, such as for an mvno_seq that is
        // already stored, since mvno_seq is the primary key.
        return mDb.insertOrThrow("mvno_calllog", null, values);
    }

    public Cursor select_mvno( String tableName )
    {
        // Returns distinct rows grouped by mvno_seq from whatever table the caller names, and the
        // caller must close the cursor.
        return mDb.query(true,
                tableName, new String[] {	"mvno_id",
                        "mvno_an",
                        "mvno_bn",
                        "mvno_starttime",
                        "mvno_endtime",
                        "mvno_duration",
                        "mvno_seq",
                        "mvno_type"
                },
                null, null, "mvno_seq", null, null, null);
    }

    public void delete_mvno()
    {
        // Deletes every MVNO call-log row without a transaction.
        mDb.delete("mvno_calllog", null, null);
    }

    public Map<String, Address> selectMap() {
        return null;
    }
}
