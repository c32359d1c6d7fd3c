/*
 * Shows the account menu as a list built from four parallel resource arrays. Tapping a row
 * branches on the row's id string: it opens a web view, another screen or an external link, shows
 * a dialog, or starts a background request, and then usually writes today's date under a
 * row-specific read-date key. Four broadcast receivers are registered when the view is created and
 * removed when it is destroyed; they carry results from other screens back into this fragment.
 * Background requests run on plain threads and report through Handler fields, which show toasts
 * and write the outcome on the main thread. All stored state lives in one private
 * SharedPreferences file.
 */
package com.zennemex.ui.myinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennemex.prepare.Config;
import com.zennemex.prepare.DNASOSHttpRequester;
import com.zennemex.prepare.DNASOSHttpUrl;
import com.zennemex.prepare.DNASOSPrePareHttp;
import com.zennemex.prepare.DNASOSRequester;
import com.zennemex.prepare.LoginHttpRequester;
import com.zennemex.prepare.LoginItem;
import com.zennemex.prepare.LoginPrepare;
import com.zennemex.ui.main.MainActivity;
import com.zennemex.ui.myinfo.agreechk.AgreeChk;
import com.zennemex.ui.myinfo.faq.MyInfoFaqActivity;
import com.zennemex.ui.myinfo.help.HelpActivity;
import com.zennemex.ui.myinfo.notice.Notice;
import com.zennemex.ui.myinfo.version.VersionInfoActivity;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.syncaddr.SyncAddressService;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zalvelia.util.CDialog;
import com.zalvelia.util.CustomDialogOk;
import com.zalvelia.util.CustomDialogOkCancel;
import com.zalvelia.util.DateUtil;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Acts as its own list click listener, so every row tap arrives in onItemClick, which picks a
 * branch by comparing the tapped item's id string.
 */
public class MyInfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Rows shown by the adapter. onCreate fills this list once; onActivityResult replaces it with
     * a freshly built list, and onResume wraps whatever list this field holds at that moment in a
     * new adapter.
     */
    List<MyInfoItem> items = new ArrayList<MyInfoItem>();

    /**
     * Created in onCreateView and created again on every onResume; reload is called on it after a
     * sync, a bank account entry, a rebuild and a successful help-center lookup.
     */
    MyInfoArrayAdapter adapter;
    ListView listView;
    MyInfoItem item;

    /**
     * Request code that onActivityResult checks; only this code, together with RESULT_OK, rebuilds
     * the rows.
     */
    private static final int THIS_ACTIVITY_REQ_CODE1 = 50;

    int infoAutoCallAgree = 0;

    SoundPool soundpool;

    /**
     * Shown by log_out; the member-out and bank handlers dismiss it only when it is non-null and
     * still showing.
     */
    ProgressDialog prgDialog;
    DialogHelper dialogHelper;

    /**
     * Holds the most recently started worker thread; each new request overwrites the reference, so
     * it points at one thread at most.
     */
    Thread mThread;

    int tak;

    /**
     * Read from the user_id preference in onCreate, defaulting to the string "0" when the key is
     * absent.
     */
    String myNum = null;
    // 리스트뷰 마지막 포지션 저장을 위한 변수
    int list_pos = 0;

    private int[] colors = new int[]{0xAAF6FFC8};
    private int[] colors2 = new int[]{0xAA538D00};

    // 패스워드 입력 에딧텍스트
    EditText now_pw = null;
    EditText new_pw = null;
    EditText new_pw_confirm = null;
    TextView now_name = null;
    EditText new_name = null;

    TextView txtJoinId = null;
    EditText txtIntroId = null;

    // 은행계좌 정보
    String Bank_name;
    /**
     * Together with Bank_name, bank_number and isMyBankFlag, set by the bank account receiver
     * before its request starts; mHandler_bank copies these fields into preferences only after the
     * server answers 0, so they must hold their values until that reply arrives.
     */
    String account;
    String bank_number;
    String isMyBankFlag;

    // 변경할 이름 / 비밀번호
    String name_new;
    /**
     * name_new and pw_new are read by mHandler_change_name on success; pw_new is saved only when
     * non-null, non-empty and not the text "null" in any letter case.
     */
    String pw_new;

    String id;
    String pw;
    String an;
    String userId;
    String user_num;

    /**
     * Extra key under which every web view launch in this class passes its target address.
     */
    public static final String WEBVIEW_URL = "url";

    /**
     * Builds one row per index from the icon, id, title and description arrays. A title containing
     * "25." gets an own-ID label appended, while its description is kept as is. If any array
     * length differs from the icon count, the loop is skipped and the list stays empty, so no
     * index can run past a shorter array. The typed array is recycled in both cases.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();

        // 항목별 아이콘 이미지 불러오기
        TypedArray ta = res.obtainTypedArray(R.array.myinfo_items_icon);

        // 항목별 아이디 불러오기
        String[] ids = res.getStringArray(R.array.myinfo_items_id);

        // 항목별 이름 불러오기
        String[] titles = res.getStringArray(R.array.myinfo_items_title);

        // 항목별 상세내용 불러오기
        String[] descs = res.getStringArray(R.array.myinfo_itmes_desc);

        // Every preference read and write in this class goes through this single private file
        // name, so keys written here are visible to the rest of the app that opens the same file.
        SharedPreferences pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        myNum = pre.getString("user_id", "0");
        String join_user_id = pre.getString("join_id", "");

        // 불러온 정보를 가지고 ListView에 들어갈 객체를 생성
        // 각 항목 정보의 개수가 모두 같아야 사용가능
        if (ta.length() == titles.length && ta.length() == descs.length && ta.length() == ids.length) {
            for (int i = 0; i < ta.length(); i++) {
                if (titles[i].contains("25.")) {
                    item = new MyInfoItem(ids[i], ta.getDrawable(i), titles[i] + " 본인 ID : ",
                            descs[i]);
                } else {
                    item = new MyInfoItem(ids[i], ta.getDrawable(i), titles[i], descs[i]);
                }
                items.add(item);
            }
        }
        // The typed array is recycled after the loop has taken every drawable it needs, and it is
        // not used again.
        ta.recycle();

        dialogHelper = new DialogHelper(getActivity());
    }

    /**
     * Inflates the layout, attaches an adapter over the rows built in onCreate, restores the saved
     * scroll position and registers the four receivers. Registering here pairs with unregistering
     * in onDestroyView, so each lifetime of the view holds exactly one registration of each
     * receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.my_info, container, false);


        adapter = new MyInfoArrayAdapter(getActivity(), R.layout.my_info, items);

        listView = (ListView) v.findViewById(R.id.my_info_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Restores the first visible row recorded by onItemClick when the view is created again
        // after the user navigates back.
        listView.setSelection(list_pos);
        SharedPreferences prefAddr = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAddr = prefAddr.edit();
        // Sets addr_image_flag each time the view is created; commit writes the value
        // synchronously before the view is returned.
        editorAddr.putBoolean("addr_image_flag", true);
        editorAddr.commit();

        // 풀메뉴에서 이동하는 activity 로 부터 받을 BroadcastReceiver

        helpcenterReceiver();
        // Registration order does not matter, because each receiver listens on its own action and
        // every sender needs Config.BROADCAST_PERMISSION.
        bankAccountReceiver();
        serviceCancelReceiver();
        myInfoReceiver();

        return v;
    }

    // region BroadcastReceiver

    BroadcastReceiver receiverHelpCenter;

    /**
     * Receives a help-center choice and forwards its centerId extra to helpCenterChoice, which
     * posts it to the server. Without extras the id stays an empty string; with extras but no
     * centerId key it becomes null and is still forwarded.
     */
    public void helpcenterReceiver() {
        receiverHelpCenter = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                String centerId = "";
                if (extras != null) {
                    centerId = extras.getString("centerId");
                }
                helpCenterChoice(centerId);
            }
        };
        // Passing Config.BROADCAST_PERMISSION limits delivery to senders holding that permission;
        // the null scheduler runs onReceive on the main thread, which the dialog and thread calls
        // in these receivers rely on.
        getActivity().registerReceiver(receiverHelpCenter,
                new IntentFilter("com.dnasos.talk.helpcenter.reg"), Config.BROADCAST_PERMISSION, null);
    }

    BroadcastReceiver receiverBankAccount;

    /**
     * Receives an entered bank account and keeps it in the fields. It encrypts every value except
     * the is_mine flag with SeedUtil and posts them on a worker thread. The result code returns as
     * a string in mHandler_bank's message; that handler shows the outcome and only then stores the
     * fields.
     */
    public void bankAccountReceiver() {
        receiverBankAccount = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                String name = "";
                String bank_name = "";
                String bank_number = "";
                String my_bank_flag = "";
                if (extras != null) {
                    name = extras.getString("name");
                    bank_name = extras.getString("bank_name");
                    bank_number = extras.getString("bank_number");
                    my_bank_flag = extras.getString("my_flag");
                }
                // Copied into fields before the request because the handler runs later and reads
                // these fields, not the local variables of this callback.
                Bank_name = bank_name;
                account = name;
                // Qualified with the outer class because the local variable of the same name hides
                // the field.
                MyInfoFragment.this.bank_number = bank_number;
                isMyBankFlag = my_bank_flag;

                final HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", SeedUtil.seedEncrypt(getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE).getString("join_id", "")));
                map.put("bank_name", SeedUtil.seedEncrypt(bank_name));
                map.put("account_name", SeedUtil.seedEncrypt(name));
                map.put("account", SeedUtil.seedEncrypt(bank_number));
                // Sent as the raw flag, unlike the four encrypted values above.
                map.put("is_mine", my_bank_flag);

                // The loading indicator shown here is hidden by mHandler_bank whatever the result
                // code.
                CDialog.showLoading(getActivity());
                mThread = new Thread(new Runnable() {
                    public void run() {
                        // Runs the post synchronously on the worker thread, so the main thread
                        // never waits on the network.
                        DNASOSRequester.Form form = new DNASOSHttpRequester(DNASOSHttpUrl.HTTP_DOMAIN + DNASOSHttpUrl.HTTP_MEMBER_BANK_ACCOUNT,
                                map, "post").process(DNASOSHttpUrl.HTTP_MEMBER_BANK_ACCOUNT);
                        Message msg = mHandler_bank.obtainMessage();
                        Bundle bundle = new Bundle();
                        // result_call is set only when the form is non-null and confirmed;
                        // otherwise the handler finds the key missing and treats the reply as code
                        // 500.
                        if (form != null && form.confirm) {
                            bundle.putString("result_call", String.valueOf(form.rt));
                        }
                        msg.setData(bundle);
                        // Sending through the Handler moves the reply back to the main thread,
                        // where toasts and preference writes happen.
                        mHandler_bank.sendMessage(msg);
                    }
                }, "bank_account");
                mThread.start();
            }
        };
        getActivity().registerReceiver(receiverBankAccount,
                new IntentFilter("com.dnasos.talk.bank_account"), Config.BROADCAST_PERMISSION, null);
    }

    BroadcastReceiver receiverServiceCancel;

    /**
     * Receives a cancellation reason and starts member-out through log_out; a missing extras
     * bundle gives an empty reason, which log_out replaces with its default reason text.
     */
    public void serviceCancelReceiver() {
        receiverServiceCancel = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                String reason = "";
                if (extras != null) {
                    reason = extras.getString("reason");
                }
                log_out(reason);
            }
        };
        getActivity().registerReceiver(receiverServiceCancel,
                new IntentFilter("com.dnasos.talk.service.cancel"), Config.BROADCAST_PERMISSION, null);
    }

    //내정보 수정 리시버
    BroadcastReceiver receiverMyInfo;

    /**
     * Registered together with the other receivers so that onDestroyView can unregister all four
     * without a missing registration.
     */
    public void myInfoReceiver() {
        receiverMyInfo = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                String name = "";
                String pw = "";
                String bank_name = "";
                String bank_number = "";
                if (extras != null) {
                    name = extras.getString("id");
                    name = extras.getString("name");
                    bank_name = extras.getString("number");
                    bank_number = extras.getString("pw");
                }
            }
        };

        getActivity().registerReceiver(receiverMyInfo,
                new IntentFilter("com.dnasos.talk.my_info"), Config.BROADCAST_PERMISSION, null);
    }

    // endregion


    // 리스트뷰 항목 클릭시
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long rowId) {

        // Each branch below matches item.id without regard to letter case. After its own action,
        // most branches store today's date under a my_info_last_read_date_ key specific to that
        // row. An id that matches no branch does nothing, and so does my_center_member_list, which
        // has an empty branch.
        MyInfoItem item = (MyInfoItem) parent.getItemAtPosition(position);

        // 화면을 갔다가 올때를 대비해서 스크롤값을 저장
        list_pos = listView.getFirstVisiblePosition();

        //login id
        SharedPreferences pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        // The stored login id is encrypted and then URL-encoded once here, and the result is
        // appended as the id query parameter of every web view address below.
        String join_user = pre.getString("join_id", "");

        // If UTF-8 encoding throws, the stack trace is printed and join_user keeps the encrypted
        // but unencoded value.
        try {
            join_user = SeedUtil.seedEncrypt(join_user);
            join_user = URLEncoder.encode(join_user, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        if (item.id
                .compareToIgnoreCase("app_notice") == 0) {
            // 공지사항
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Opens the list in WebViewActivity with the address under WEBVIEW_URL and a title
            // extra; the other web view rows follow the same pattern with a different path and
            // title.
            String call_url_val = "https://www.service-app.example/notice/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "DNA SOS 공지사항");
            startActivity(intent);

            // Copies notice_cnt into notice_appcnt, so both keys hold the same count once the
            // notice list has been opened.
            SharedPreferences notice_cnt_view = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
            String notice_cnt = notice_cnt_view.getString("notice_cnt", "");
            SharedPreferences.Editor add_notice_cnt = notice_cnt_view.edit();
            add_notice_cnt.putString("notice_appcnt", notice_cnt);
            add_notice_cnt.commit();

            // Badge 처리 완료 date 저장
            add_notice_cnt.putString("my_info_last_read_date_notice", DateUtil.getTodayString());
            // The same editor is committed twice; this second commit writes the date that was
            // added after the first commit.
            add_notice_cnt.commit();

        } else if (item.id
                .compareToIgnoreCase("bank_card_reg") == 0) {
            // 내 카드 등록
            Intent intent = new Intent(getActivity(),
                    MyBankCardRegeistActivity.class);
            startActivity(intent);

            // 내 카드 등록' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            // Written as soon as the screen is launched, not when the user leaves it.
            set_badge.putString("my_info_last_read_date_my_bank_card_reg", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("my_reg_card_use_history") == 0) {
            // 등록카드 사용 이력 보기
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/settlement/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "본인 등록 카드사용 보기");
            startActivity(intent);

            // 내 카드 사용이력 확인 일자(일) 저장
            GregorianCalendar calendar = new GregorianCalendar();
            // Only the day of the month is stored; for example, a view on the 5th of any month
            // stores 5, so the same day in two different months gives the same value.
            int today = calendar.get(Calendar.DAY_OF_MONTH);

            SharedPreferences.Editor add_check_val = pre.edit();
            add_check_val.putInt("user_my_reg_card_view_days", today);
            add_check_val.commit();

            // 내 카드 사용이력' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            add_check_val.putString("my_info_last_read_date_my_card_view", DateUtil.getTodayString());
            add_check_val.commit();

        } else if (item.id
                .compareToIgnoreCase("member_helpcenter_choice") == 0) {
            // 내 주위의 회원센터 선택하기
            // 내 주위의 회원센터 선택하기' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_help_center_choice", DateUtil.getTodayString());
            set_badge.commit();

            // 이미 선택을 했다면 선택된 센터를 조회, 아니면 센터 선택 목록으로
            String login_choice_helper = pre.getString("login_choice_helper", "N");
            // A stored Y means a center has already been chosen, so the current choice is fetched
            // from the server; any other value, including the default N, opens the selection list
            // instead.
            if (login_choice_helper != null && login_choice_helper.equalsIgnoreCase("Y")) {
                getHelpCenterchoiceSearch();
            } else {
                Intent intent = new Intent(getActivity(), HelpCenterSelectListActivity.class);
                startActivity(intent);
            }

        } else if (item.id
                .compareToIgnoreCase("group_point") == 0) {

            TelephonyManager telManager = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String phone_number = telManager.getLine1Number(); // 전화번호
                if (phone_number != null) {
                    phone_number = phone_number.replace("+82", "0"); // +82>> 0으로
                }
            } catch (SecurityException e) {

            }

            // 아이디값을 저장
            pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
            String join_user_id2 = pre.getString("join_id", "");

            // Opens the address in an external viewer with the raw login id URI-encoded, not the
            // encrypted form that the web view rows use.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.partner-login.example/direct_login.asp?resdfer=" + Uri.encode(join_user_id2) + "&yerssf=YERSSF_PLACEHOLDER&kerrrrr=KERRRRR_PLACEHOLDER"));
            startActivity(i);

            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_my_group_view", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("recomand_info") == 0) {
            // 본인 추천한 정보
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/intro/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "본인 추천인 정보");
            startActivity(intent);

            // 본인 추천한 정보' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_my_recommend_info", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("rank_info") == 0) {
            // 오늘의 순위보기
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/rank/rank.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "오늘의 순위보기");
            startActivity(intent);

            // 오늘의 순위보기 확인했다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_today_rank", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("friend_invite") == 0) {
            // 친구 초대
            GregorianCalendar calendar = new GregorianCalendar();
            int today = calendar.get(Calendar.DAY_OF_MONTH);

            // The flags and the day of the month are committed before MainActivity.switchTab(2),
            // so they are already written when the tab changes.
            SharedPreferences.Editor todayCheck = pre.edit();
            todayCheck.putBoolean("friend_flag", true);
            todayCheck.putInt("friend_days", today);
            todayCheck.putBoolean("USER_MOVE_TO_CONTACT_FLAG", true);

            todayCheck.commit();

            // 연락처 탭으로 이동
            MainActivity.switchTab(2);
            // 친구초대 SMS 보내기 확인했다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_invite_sms", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("kakaotalk_Link") == 0) {
            // Sends the invitation through the Kakao link service and then marks the row as read,
            // without waiting for the send to finish, because the service reports its result later
            // through a callback.
            kakaotalk_send();

            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_invite_kakao", DateUtil.getTodayString());
            set_badge.commit();


        } else if (item.id
                .compareToIgnoreCase("notice") == 0) {
            // 회사공지사항
            SharedPreferences.Editor editor = pre.edit();
            // distribution_flag is committed before the external page opens.
            editor.putBoolean("distribution_flag", true);
            editor.commit();

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.company-home.example/rb/?c=" + "7/29 "));
            startActivity(i);

            // Badge 처리 완료 date 저장
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_company_notice", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("help") == 0) {
            help();

            // 도움닫기 확인했다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_help", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("faq") == 0) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/faq/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "어플 사용 질문과답변(FAQ)");
            startActivity(intent);

            // 어플 사용 질문과답변(FAQ) 확인했다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_faq", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("sync_list") == 0) {
            // 연락처 동기화
            Toast.makeText(getActivity(), "연락처 동기화를 시작합니다.", Toast.LENGTH_SHORT).show();
            // Starts the contact sync as a service; the read date is written and the list is
            // reloaded without waiting for the sync to finish.
            Intent intent = new Intent(getActivity(), SyncAddressService.class);
            getActivity().startService(intent);

            // Badge 처리 완료 date 저장
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_sync", DateUtil.getTodayString());
            set_badge.commit();
            adapter.reload(items);

        } else if (item.id
                .compareToIgnoreCase("bank_count") == 0) {

            pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
            // Opens a CustomDialogOkCancel of type 3 with the bank account title and an empty
            // message.
            new CustomDialogOkCancel(getActivity(), 3, "은행계좌 정보", "").show();

            // 은행계좌 정보' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_bank_account_reg", DateUtil.getTodayString());
            set_badge.commit();
            adapter.reload(items);

        } else if (item.id
                .compareToIgnoreCase("attendance_info") == 0) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/attend/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "출석하기");
            startActivity(intent);

            GregorianCalendar calendar = new GregorianCalendar();
            // Same day-of-month rule as the card history row: the 20th of any month stores 20
            // under attand_days.
            int today = calendar.get(Calendar.DAY_OF_MONTH);

            SharedPreferences.Editor todayCheck = pre.edit();
            todayCheck.putBoolean("attand_flag", true);
            todayCheck.putInt("attand_days", today);
            todayCheck.commit();

            // 출석보러가기 확인했다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_attend", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("version") == 0) {
            // 버전정보
            versionInfo();
        } else if (item.id
                .compareToIgnoreCase("agree_chk") == 0) {
            // 약관 설정
            agreechk();
            // 약관 동의 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_agree", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("service_cancel") == 0) {

            // Shows a type 4 dialog with an HTML warning; this branch writes no read date. The
            // member-out request in this class starts from the service-cancel receiver.
            new CustomDialogOkCancel(getActivity(), 4, "서비스 해지 요청", "<font color='#FF0000'>DNA SOS 서비스를 해지하면,모든정보, 포인트 및 모든 회원의 연락처가 초기화 되어 소멸됩니다.</font><br><br>서비스 해지 시,더 이상 DNA SOS 서비스를 이용하지 못합니다.<font color='#FF0000'>그래도 해지 하시겠습니까?</font><br><br>해지(탈퇴)시에도 어플은 남아있으므로 재가입은 가능 합니다. 그러나 완벽하게 제거 하시기 위해서는 스마트폰 설정에서 DNA SOS 어플을 제거하시면 됩니다.").show();


        } else if (item.id
                .compareToIgnoreCase("download_game") == 0) {

            pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

            // 미니게임 설치 페이지로 이동
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.goldegg.talk"));
            startActivity(i);

            // Badge 처리 완료 date 저장
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_gold_egg", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("member_helpcenter_request") == 0) {
            // 회원센터 등록 요청
            Intent intent = new Intent(getActivity(), HelpCenterRequestActivity.class);
            startActivity(intent);

            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_help_center_reg", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("name_change") == 0) {
            // 이름변경
            Intent intent = new Intent(getActivity(), MyInfoUpdateActivity.class);
            startActivity(intent);


            // 이름변경' 확인 후 읽었다고 판단 ,, Badge  처리 완료 date 저장...
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_my_info_modi", DateUtil.getTodayString());
            set_badge.commit();


        } else if (item.id
                .compareToIgnoreCase("dna_care_info") == 0) {
            // DNA SOS 정보관리

            SharedPreferences pre_new = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

            //웹뷰 호출
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            String call_url_val = "https://www.service-app.example/push/push_list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "DNA SOS 정보 안내");
            startActivity(intent);

            // 정보관리 카운트 초기화
            SharedPreferences.Editor editor_cnt = pre_new.edit();
            editor_cnt.putInt("gcm_noti_count", 0);
            editor_cnt.commit();

            // Resets the stored notification count to 0, then broadcasts a badge-count update with
            // count 0 for the app's package and launcher class, so launchers that handle this
            // action clear the icon badge.
            Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE"); //sony api
            badgeIntent.putExtra("badge_count", 0); //카운트 표시
            badgeIntent.putExtra("badge_count_package_name", "com.dnasos.talk"); //어플리케이션 패키지 네임
            badgeIntent.putExtra("badge_count_class_name", "com.zennemex.prepare.LoadActivity"); //실행될 클래스
            getActivity().sendBroadcast(badgeIntent);


            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_dna_info", DateUtil.getTodayString());
            set_badge.commit();


        } else if (item.id
                .compareToIgnoreCase("today_new_member") == 0) {
            // 나의센터 선택회원 지원
            Intent intent = new Intent(getActivity(), WebViewActivity.class);

            String call_url_val = "https://www.service-app.example/helpmapp/list.do?e=true&id=" + join_user;
            intent.putExtra(WEBVIEW_URL, call_url_val);
            intent.putExtra("title", "나의센터 선택회원 지원");
            startActivity(intent);


            // Badge 처리 완료 date 저장
            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_today_new_member", DateUtil.getTodayString());
            set_badge.commit();

        } else if (item.id
                .compareToIgnoreCase("today_dna_payment_list") == 0) {
            // 회원 등급에 따라 접근 제한
            int set_det_user = pre.getInt("login_member_grade", 0);

            // Grades 1 and 2 may open the manager page. 0 (the default when no grade is stored)
            // and anything above 2 get the grade dialog instead; for example, grade 3 sees the
            // dialog and grade 2 opens the page. No read date is stored for this row.
            if (set_det_user == 0 || set_det_user > 2) {
                new CustomDialogOk(getActivity(), R.layout.custom_dialog_ok, R.drawable.ic_launcher, R.string.grade_title, R.string.grade_message, R.drawable.btn_dialog_ok, 0).show();

            } else {

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                String call_url_val = "https://www.service-app.example/manager/new_member.do?e=true&id=" + join_user;
                intent.putExtra(WEBVIEW_URL, call_url_val);
                intent.putExtra("title", "회원 관리자(회사 지정 회원)");
                startActivity(intent);

            }


        } else if (item.id
                .compareToIgnoreCase("my_center_member_list") == 0) {
            // 나의 센터 모집회원 현황 메뉴 : 별도 동작 없음

        } else if (item.id
                .compareToIgnoreCase("company_response") == 0) {
            // 본사 회원 지원 요청
            startActivity(new Intent(getActivity(), CompanyResponseActivity.class));

            SharedPreferences.Editor set_badge = pre.edit();
            set_badge.putString("my_info_last_read_date_company_request", DateUtil.getTodayString());
            set_badge.commit();

        }

    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute in the default locale and time
     * zone, so two values within the same minute give the same text.
     */
    public String timeToString(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(new Date(millis));
    }


    private void app_notice()// 공지사항
    {
    }

    /**
     * Writes today's date as yyyy.MM.dd, formatted in the Korean locale, under my_call_duration.
     */
    private void mycall()//
    {
        SharedPreferences pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

        SharedPreferences.Editor last_act_data = pre.edit();
        last_act_data.putString("my_call_duration", (new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date())));
        last_act_data.commit();
    }

    private void attand() {
        SharedPreferences pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        pre.getBoolean("at_load_flag", false);
    }

    // 카카오톡으로 어플 소개 메시지 보내기
    public void kakaotalk_send() {
        // Stores the kakao flag and the day of the month, builds a feed template whose title
        // embeds the stored NM name, and passes it to the Kakao link service together with a
        // single button.
        GregorianCalendar calendar = new GregorianCalendar();
        int today = calendar.get(Calendar.DAY_OF_MONTH);

        SharedPreferences pre = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        SharedPreferences.Editor kakaoCheck = pre.edit();
        kakaoCheck.putBoolean("kakao_flag", true);
        kakaoCheck.putInt("kakao_days", today);
        kakaoCheck.commit();

        String user_name = pre.getString("NM", null);

        TelephonyManager telManager = (TelephonyManager) getActivity().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phone_number = "";
        try {
            phone_number = telManager.getLine1Number(); // 전화번호
        } catch (SecurityException e) {

        }
        if (phone_number != null) {
            phone_number.replace("+82", "0");
        }

        FeedTemplate params = FeedTemplate.newBuilder(
                ContentObject.newBuilder(getString(R.string.kakao_message) + user_name + "입니다.\nDNA SOS 어플을 소개합니다.",
                        "",
                        LinkObject.newBuilder().setWebUrl("").setMobileWebUrl("").build())
                        .setDescrption("추천인 번호에 제번호를 입력해주세요.")
                        .build())
                .addButton(new ButtonObject("DNA SOS 실행", LinkObject.newBuilder().build()))
                .build();

        // sendDefault returns before the result is known; a failure is only logged and success
        // does nothing, so the caller never learns the outcome.
        KakaoLinkService.getInstance().sendDefault(getActivity(), params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    public void notice() {
        Intent intent = new Intent(getActivity(), Notice.class);
        getActivity().startActivity(intent);
    }

    /**
     * Launches the version screen from the host activity without asking for a result.
     */
    public void versionInfo() {
        // 버전정보
        Intent intent = new Intent(getActivity(), VersionInfoActivity.class);
        getActivity().startActivity(intent);

    }

    public void agreechk() {
        // 약관 설정
        Intent intent = new Intent(getActivity(), AgreeChk.class);
        getActivity().startActivity(intent);
    }

    private void help() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Any exception while starting the FAQ screen is caught and ignored, so a failed launch shows
     * nothing to the user.
     */
    public void faq() {

        try {

            TelephonyManager telMgr = (TelephonyManager) getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            Intent intent = new Intent(getActivity(), MyInfoFaqActivity.class);
            getActivity().startActivity(intent);

        } catch (Exception ex) {
        }
    }

    /**
     * For request code 50 with RESULT_OK, rebuilds the rows from the same four arrays and hands
     * the new list to the adapter. Unlike onCreate, no title gets the own-ID label in this pass.
     * Any other code or result only reaches the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent returnedIntent) {

        super.onActivityResult(requestCode, resultCode, returnedIntent);
        switch (requestCode) {
            case THIS_ACTIVITY_REQ_CODE1:
                if (resultCode == Activity.RESULT_OK) {

                    Resources res = getResources();

                    TypedArray ta = res.obtainTypedArray(R.array.myinfo_items_icon);

                    String[] ids = res.getStringArray(R.array.myinfo_items_id);

                    String[] titles = res.getStringArray(R.array.myinfo_items_title);

                    String[] descs = res.getStringArray(R.array.myinfo_itmes_desc);

                    // A new list object replaces the field, so the adapter that onResume creates
                    // afterwards wraps this list.
                    items = new ArrayList<MyInfoItem>();

                    if (ta.length() == titles.length && ta.length() == descs.length && ta.length() == ids.length) {
                        for (int i = 0; i < ta.length(); i++) {
                            MyInfoItem item = new MyInfoItem(ids[i], ta.getDrawable(i), titles[i], descs[i]);
                            items.add(item);
                        }
                    }
                    ta.recycle();

                    adapter.reload(items);

                }
                break;
        }
    }

    /**
     * Builds a member-out request from the stored login values and a reason, shows a progress
     * dialog, and runs LoginPrepare on a worker thread that reports to memberOutHandler. A reason
     * that is null, empty, or the text "null" in any letter case is replaced by the default reason
     * text.
     */
    public void log_out(String reason) {
        LoginItem login_user = new LoginItem();
        SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
        login_user.id = pref.getString("join_id", "");
        login_user.pw = pref.getString("AN", "");
        login_user.an = pref.getString("AN", "");

        if (reason != null && reason.length() > 0 && !reason.equalsIgnoreCase("null")) {
            login_user.rs = reason;
        } else {
            login_user.rs = "탈퇴이유";
        }

        prgDialog = ProgressDialog.show(getActivity(), "", "서비스 해지 중..");
        mThread = new Thread(new LoginPrepare(getActivity(), memberOutHandler, login_user, LoginHttpRequester.TYPE_MEMBER_OUT), "out");
        mThread.start();
    }

    /**
     * Dismisses the progress dialog. On ERR_CODE 0 it clears AN, MB_OUT and join_id, shows a
     * success toast and finishes the host activity; any other code leaves the preferences
     * unchanged and shows a retry toast. Because Bundle.getInt returns 0 for a missing key, a
     * message without ERR_CODE takes the success path.
     */
    Handler memberOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = msg.getData().getInt("ERR_CODE");
            String ID = msg.getData().getString("ID");
            String PWD = msg.getData().getString("PWD");
            String REASON = msg.getData().getString("REAS");
            String NPWD = msg.getData().getString("NPWD");

            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }

            if (result == 0) {
                SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
                SharedPreferences.Editor add_cs = pref.edit();
                // putString with a null value removes the key, so later reads of these keys return
                // their defaults.
                add_cs.putString("AN", null);
                add_cs.putString("MB_OUT", null);
                add_cs.putString("join_id", null);
                add_cs.commit();

                // 정상
                Toast.makeText(getActivity(), "정상적으로 탈퇴가 처리되었습니다.", Toast.LENGTH_SHORT).show();

                getActivity().finish();

            } else {
                Toast.makeText(getActivity(), "정상적으로 처리되지 않았습니다. \n 잠시후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Turns the result_call string into a code, using 500 when it is missing. Code 0 stores the
     * cached account fields and shows success. Codes 2, 100, 101 and 500 each show their own
     * message, and 4 and 10 show nothing. The loading indicator is hidden after every branch.
     */
    Handler mHandler_bank = new Handler() {
        String res, chk_rt, ment;

        @Override
        public void handleMessage(Message msg) {
            int result = msg.getData().getInt("ERR_CODE");
            chk_rt = msg.getData().getString("result_call");

            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }
            if (chk_rt == null) {
                chk_rt = "500";
            }

            // For example, a confirmed reply with rt 0 arrives as "0" and takes the success
            // branch, while an unconfirmed reply arrives with no key and parses as 500.
            int chk_val = Integer.parseInt(chk_rt);

            if (chk_val == 0) {
                // 정상
                CDialog.hideLoading();
                Toast.makeText(getActivity(), "은행계좌 정보 전송이 완료 되었습니다.", Toast.LENGTH_SHORT).show();

                SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = pref.edit();

                edt.putString("user_bank_name", Bank_name);
                edt.putString("user_account_name", account);
                // The key is spelled useer_account; any code that reads this value must use the
                // same spelling.
                edt.putString("useer_account", bank_number);
                edt.putString("user_bank_is_mine", isMyBankFlag);

                edt.commit();

            } else if (chk_val == 2) {
                // 에러
                Toast.makeText(getActivity(), "에러2", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 4) {
                // 인증값 확인오류

            } else if (chk_val == 10) {
                // 인증값 확인오류

            } else if (chk_val == 100) {
                Toast.makeText(getActivity(), "데이터 베이스 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 101) {
                Toast.makeText(getActivity(), "시스템 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 500) {
                Toast.makeText(getActivity(), "서버와 통신이 원활하지 않습니다.\n잠시후 다시 시도해주세요.", Toast.LENGTH_LONG).show();
            }

            CDialog.hideLoading();

        }
    };

    // 아이디,이름 변경 체크
    Handler mHandler_change_name = new Handler() {
        // Uses the same code mapping as mHandler_bank. On success it stores name_new under NM and
        // pw_new under login_password, each only when it passes the checks below. A code outside
        // the listed values shows a name-change failure toast.
        String res, chk_rt, ment;

        @Override
        public void handleMessage(Message msg) {
            int result = msg.getData().getInt("ERR_CODE");

            chk_rt = msg.getData().getString("result_call");

            if (chk_rt == null) {
                chk_rt = "500";
            }

            int chk_val = Integer.parseInt(chk_rt);

            if (chk_val == 0) {
                // 정상
                CDialog.hideLoading();
                Toast.makeText(getActivity(), "내 정보변경을 완료하였습니다.", Toast.LENGTH_SHORT).show();

                SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);
                if (name_new != null && name_new.length() > 0) {
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("NM", name_new);
                    edt.commit();
                }

                // 패스워드변경
                if (pw_new != null && pw_new.length() > 0 && !pw_new.equalsIgnoreCase("null")) {
                    SharedPreferences.Editor edt = pref.edit();
                    edt.putString("login_password", pw_new);
                    edt.commit();
                }

            } else if (chk_val == 2) {
                // 에러
                Toast.makeText(getActivity(), "에러", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 4) {
                // 인증값 확인오류

            } else if (chk_val == 10) {
                // 인증값 확인오류

            } else if (chk_val == 100) {
                Toast.makeText(getActivity(), "데이터 베이스 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 101) {
                Toast.makeText(getActivity(), "시스템 오류\n 문제가 지속될 경우 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();

            } else if (chk_val == 500) {
                Toast.makeText(getActivity(), "서버와 통신이 원활하지 않습니다.\n잠시후 다시 시도해주세요.", Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(getActivity(), "이름변경에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
            }

            CDialog.hideLoading();

        }
    };

    /**
     * Accepts a mobile number that starts with 010, 011 or 016 to 019, followed by 3 or 4 digits
     * and then 4 digits. Dashes, spaces or a closing parenthesis may separate the groups, and
     * whitespace may surround the number. For example, "010-1234-5678" and "0111234567" match,
     * while "02-123-4567" does not. A null input throws inside matcher, and the catch returns
     * false.
     */
    public boolean isValidCellPhoneNumber(String cellphoneNumber) {
        try {
            Pattern p = Pattern.compile("^\\s*(010|011|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$");
            return p.matcher(cellphoneNumber).matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Calls dismiss on prgDialog without a null check, so the dialog must have been created first.
     * ERR_CODE 0 shows a success toast, 2 shows an empty toast, and any other code shows a retry
     * message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = msg.getData().getInt("ERR_CODE");
            prgDialog.dismiss();

            if (result == 0) {

                // 정상
                Toast.makeText(getActivity(), "성공적으로 탈퇴 처리되었습니다.", Toast.LENGTH_SHORT).show();

            } else if (result == 2) {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "정상적으로 탈퇴가 처리되지 않았습니다.\n잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Posts the encrypted login id to the choice-search path on a worker thread, and
     * DNASOSPrePareHttp reports the reply to helpCenterChoiceSearchHandler. If encryption throws,
     * the id is left out of the map and the request is still sent.
     */
    public void getHelpCenterchoiceSearch() {
        SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

        //set parameter
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
        } catch (Exception e) {
        }

        // Service 호출
        mThread = new Thread(
                new DNASOSPrePareHttp(getActivity(), helpCenterChoiceSearchHandler, "https://svc.service-app.example/v2",
                        "/help/choice_search.do",
                        map, "post"));
        mThread.start();
    }


    /**
     * Posts the encrypted login id with the chosen helper_id to the choice path; the reply goes to
     * helpCenterChoiceHandler. centerId is sent exactly as received, including an empty string or
     * null.
     */
    public void helpCenterChoice(String centerId) {
        SharedPreferences pref = getActivity().getSharedPreferences("pref_zalvelia", Context.MODE_PRIVATE);

        //set parameter
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("id", SeedUtil.seedEncrypt(pref.getString("join_id", "")));
        } catch (Exception e) {
        }

        map.put("helper_id", centerId);

        // Service 호출
        mThread = new Thread(
                new DNASOSPrePareHttp(getActivity(), helpCenterChoiceHandler, "https://svc.service-app.example/v2",
                        "/help/choice.do",
                        map, "post"));
        mThread.start();
    }

    /**
     * On rt 0, each helper field is used only when it is non-null, non-empty and not the text
     * "null" in any letter case; otherwise the empty string is kept. The dialog opens and the list
     * reloads only when a helper id is present, so a success with no chosen center shows nothing.
     * A nonzero rt toasts the server's rs text.
     */
    Handler helpCenterChoiceSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int rt = msg.getData().getInt("rt");
            String rs = msg.getData().getString("rs");
            DNASOSRequester.Form form = (DNASOSRequester.Form) msg.getData().getSerializable("form");

            if (rt == 0) {
                String centerName = "";
                String centerNo = "";
                String centerPhoneNo = "";
                String centerArea = "";
                if (form.helperID != null && form.helperID.length() > 0 && !form.helperID.equalsIgnoreCase("null")) {
                    // The helper id is also what the dialog displays as the center name.
                    centerName = form.helperID;
                }

                if (form.helperPhone != null && form.helperPhone.length() > 0 && !form.helperPhone.equalsIgnoreCase("null")) {
                    centerNo = form.helperPhone;
                }

                if (form.helperGuidePhone != null && form.helperGuidePhone.length() > 0 && !form.helperGuidePhone.equalsIgnoreCase("null")) {
                    centerPhoneNo = form.helperGuidePhone;
                }

                if (form.helperArea != null && form.helperArea.length() > 0 && !form.helperArea.equalsIgnoreCase("null")) {
                    centerArea = form.helperArea;
                }

                // 선택된 센터가 있으면 센터 정보를 보여주고 목록 업데이트
                if (form.helperID != null && form.helperID.length() > 0 && !form.helperID.equalsIgnoreCase("null")) {
                    new CustomDialogOkCancel(getActivity(), 1, "회원등록 도움센터", centerName, centerNo, centerPhoneNo, centerArea).show();
                    MyInfoFragment.this.adapter.reload(items);
                }

            } else {
                Toast.makeText(getActivity(), rs, Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Reports the outcome only: rt 0 shows a registered toast, and any other value shows the
     * server's rs text.
     */
    Handler helpCenterChoiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int rt = msg.getData().getInt("rt");
            String rs = msg.getData().getString("rs");
            DNASOSRequester.Form form = (DNASOSRequester.Form) msg.getData().getSerializable("form");

            if (rt == 0) {
                Toast.makeText(getActivity(), "등록 되었습니다.", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), rs, Toast.LENGTH_SHORT).show();
            }

        }
    };

    public void onPause() {
        super.onPause();
    }

    /**
     * Finds the list through the activity's view and wraps the current items in a new adapter on
     * every resume, so a list replaced in onActivityResult, which runs before onResume, is shown.
     * The saved scroll position is then restored.
     */
    public void onResume() {
        super.onResume();

        // 리스트 새로 그려주기
        ListView listView = (ListView) getActivity().findViewById(R.id.my_info_list);

        adapter = new MyInfoArrayAdapter(getActivity(), R.layout.my_info, items);

        listView.setAdapter(adapter);

        listView.setSelection(list_pos);
    }

    /**
     * Unregisters the four receivers registered in onCreateView; because both happen once per view
     * lifetime, registrations stay balanced across repeated view creation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiverHelpCenter);
        getActivity().unregisterReceiver(receiverBankAccount);
        getActivity().unregisterReceiver(receiverServiceCancel);
        getActivity().unregisterReceiver(receiverMyInfo);
    }

    private void adpoint_rank() {
    }

    private void point_info() {
    }

    private void pont_chk() {
    }

    private void rank() {
    }

    private void recomand_info() {
    }

    private void sync_list() {
    }

    public void limit_050() {
    }

    public void sub_service() {
    }

    public void use_info() {
    }

    public void webview_call(String call_url_val) {
    }
}
