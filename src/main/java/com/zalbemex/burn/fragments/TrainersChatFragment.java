/*
 * Sets up a chat screen for the instructor passed in the fragment arguments and hides the
 * dashboard's menu button and footer. If the network is up, it starts a GET for the first page of
 * up to 50 messages. The history GET and the send POST both report back through onComplete, which
 * tells them apart by the isSend flag and by whether the result carries a list of messages.
 * History is put in front of mChatModels and sent messages at its end, so the list stays oldest
 * first. setDataToRecyclerView either builds an adapter over that list or refreshes the one it
 * has. Each ChatModel result posts a delayed reload on reloadHandler, which swaps in a fresh list
 * and adapter before fetching again.
 */
package com.zalbemex.burn.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbemex.burn.R;
import com.zalbemex.burn.activities.DashboardActivity;
import com.zalbemex.burn.adapters.TrainersAdapter;
import com.zalbemex.burn.asynctask.IAsyncCaller;
import com.zalbemex.burn.asynctask.ServerJSONAsyncTask;
import com.zalbemex.burn.customviews.CircleTransform;
import com.zalbemex.burn.models.ChatModel;
import com.zalbemex.burn.models.Model;
import com.zalbemex.burn.models.TrainerChatModel;
import com.zalbemex.burn.parser.ChatItemParser;
import com.zalbemex.burn.parser.ChatListParser;
import com.zalbemex.burn.utils.APIConstants;
import com.zalbemex.burn.utils.APIUrls;
import com.zalbemex.burn.utils.Constants;
import com.zalbemex.burn.utils.LocalizationUtils;
import com.zalbemex.burn.utils.PrefsHelper;
import com.zalbemex.burn.utils.StyleUtils;
import com.zalbemex.burn.utils.ToolbarUtils;
import com.zalbemex.burn.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Chat screen for one instructor: loads the message history, sends new messages and re-fetches the
 * whole conversation every 30 seconds after each successful response, until the screen is gone.
 */
public class TrainersChatFragment extends Fragment implements IAsyncCaller {

    public static final String TAG = TrainersChatFragment.class.getName();
    /**
     * Inflated layout kept across view recreation, so returning to this fragment reuses the same
     * views and skips initUi and the first load.
     */
    private View rootView;
    @BindView(R.id.recycle_message)
    RecyclerView recycle_message;
    @BindView(R.id.tv_back_icon)
    TextView tv_back_icon;
    @BindView(R.id.tv_instructor_name)
    TextView tv_instructor_name;
    @BindView(R.id.iv_instructor)
    ImageView iv_instructor;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Host activity; the fragment reaches directly into its menu button and footer views.
     */
    private DashboardActivity mParent;
    /**
     * Messages in display order, oldest first; the adapter holds this same list object, so
     * replacing the list needs a new adapter as well.
     */
    private ArrayList<ChatModel> mChatModels = new ArrayList<>();
    private TrainersAdapter trainersAdapter;
    private TrainerChatModel trainerChatModel;
    /**
     * Set when no older page is expected: a first page with fewer than 50 messages, an empty later
     * page, or a failed or unexpected result.
     */
    private boolean endScroll;
    /**
     * Page index at the end of the list URL; nothing here changes it from 1, so every fetch asks
     * for the first page.
     */
    int page = 1;
    /**
     * Set just before a POST so onComplete treats the next single ChatModel (one without a page)
     * as the sent message rather than a history page.
     */
    private boolean isSend=false;
    /** Runs the delayed reloads; onDestroy drops the pending one. */
    private final Handler reloadHandler = new Handler();

    public TrainersChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast throws ClassCastException if the host is not a DashboardActivity.
        mParent = (DashboardActivity) getActivity();
        ToolbarUtils.setDashboardStatusBar(mParent);
        // Without an INSTRUCTOR argument trainerChatModel stays null; initUi then skips the name
        // and photo, but getChatList and postMessage still read its instructor id.
        if (getArguments() != null && getArguments().containsKey("INSTRUCTOR"))
            trainerChatModel = (TrainerChatModel) getArguments().getSerializable("INSTRUCTOR");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse path: the menu button is hidden again here because this path skips initUi, which
        // does that on first creation.
        if (rootView != null) {
            mParent.img_menu_open.setVisibility(View.GONE);
            mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_trainers_chat, container,
                false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;

    }

    private void initUi() {
        mParent.img_menu_open.setVisibility(View.GONE);
        mParent.img_menu_open.setTextColor(ContextCompat.getColor(mParent, R.color.white));

        mParent.layout_dash_board_footer.setVisibility(View.GONE);

        StyleUtils.applyThemeColorToBackground(mParent,iv_instructor);
        tv_send.setTypeface(Utility.getFontAwesomeWebFont(mParent));
        tv_send.setTextColor(StyleUtils.getThemeColor(mParent));

        et_message.setTypeface(Utility.getOswaldLight(mParent));
        tv_back_icon.setTypeface(Utility.getSimpleLineIcons(mParent));

        if (trainerChatModel != null) {
            tv_instructor_name.setText(LocalizationUtils.getAbbreviatedName(trainerChatModel.getFIRSTNAME(), trainerChatModel.getLASTNAME()));
            tv_instructor_name.setTypeface(Utility.getOswaldLight(mParent));
            tv_no_data.setTypeface(Utility.getOswaldLight(mParent));
            if (!Utility.isValueNullOrEmpty(trainerChatModel.getIMAGE())) {
                // The photo is resized to 400 by 400 and cut to a circle, with the placeholder
                // shown until it loads.
                Picasso.with(mParent)
                        .load(trainerChatModel.getIMAGE())
                        .resize(400, 400)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.user_pic_place_holder)
                        .into(iv_instructor);
            }
        }


        // Without a connection only the dialog is shown; no request means no onComplete, so no
        // reload is scheduled either.
        if(Utility.isNetworkAvailable(getActivity()))
        getChatList();
        else
            Utility.showSettingDialog(mParent, Utility.getResourcesString(getActivity(),R.string.str_cd),Utility.getResourcesString(getActivity(),R.string.no_internet_title),1).show();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the chat ends its reloads.
        reloadHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_back_icon)
    void navigateBack() {
        mParent.onBackPressed();
    }

    private void getChatList() {
        ChatListParser chatListParser = new ChatListParser();
        // Path ends with page size 50 and the page index, e.g. ".../messages/<instructor>/50/1".
        String messageListUrl = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/messages/" + trainerChatModel.getINSTRUCTORID() + "/50/"+page;
        // GET with no body; the parsed result comes back to this fragment's onComplete, which
        // reads the page from getChatModels.
        ServerJSONAsyncTask getChatListTask = new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), false, messageListUrl, null, APIConstants.REQUEST_TYPE.GET, TrainersChatFragment.this, chatListParser);
        Utility.execute(getChatListTask);

    }

    @Override
    public void onComplete(Model model) {
        if (model != null) {
            if (model instanceof ChatModel) {
                ChatModel mResModelFromApi = (ChatModel) model;
                // A send reply (a single message, no page) is appended at the end and the input
                // cleared; isSend is reset first so a later history response is not mistaken for a
                // send, and a history page that arrives while a send is on its way stays history.
                if(isSend && mResModelFromApi.getChatModels() == null) {
                    isSend = false;
                    et_message.setText("");
                    mChatModels.add(mResModelFromApi);
                    setDataToRecyclerView();
                }else {
                    // Reached when history arrives while messages are already shown, such as a
                    // page answering during a pending send; the page goes in front of what is
                    // shown, and an empty page only sets endScroll.
                    if (mChatModels != null && mChatModels.size() != 0) {
                        recycle_message.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                        endScroll = false;
                        if (mResModelFromApi.getChatModels() != null && mResModelFromApi.getChatModels().size() > 0) {
                            mChatModels.addAll(0, mResModelFromApi.getChatModels());
                            setDataToRecyclerView();
                        } else {
                            endScroll = true;
                        }
                    } else {
                        // Example: the first load returns 30 messages; they fill the empty list,
                        // 30 < 50 sets endScroll, and a new adapter is built. An empty page shows
                        // the no-data view instead.
                        if (mResModelFromApi.getChatModels() != null && mResModelFromApi.getChatModels().size() != 0) {
                            recycle_message.setVisibility(View.VISIBLE);
                            ll_no_data.setVisibility(View.GONE);
                            // Guard only; the shown code never sets the list to null.
                            if (mChatModels == null) {
                                mChatModels = new ArrayList<>();
                            }
                            mChatModels.addAll(0, mResModelFromApi.getChatModels());

                            if (mResModelFromApi.getChatModels().size() < 50)
                                endScroll = true;

                            setDataToRecyclerView();
                        } else {
                            recycle_message.setVisibility(View.GONE);
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Reload the whole conversation after a delay, while the chat is still open
                if (isAdded()) reloadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A send on its way keeps its reply, which schedules the next reload.
                        if (isSend) return;
                        // A fresh list and a null adapter make the next response take the
                        // empty-list branch and build a new adapter over the new list; keeping the
                        // old adapter would leave it drawing the abandoned list.
                        if (mChatModels != null) {
                            mChatModels = new ArrayList<>();
                            trainersAdapter = null;
                        }
                        // The response to this fetch posts the following reload, so the cycle
                        // continues only while fetches return a ChatModel.
                        getChatList();
                    }
                }, 30000);  //millis
            } else {

                // A non-ChatModel result or a null model stops paging and ends a send; the empty
                // view shows only if the list is null, which the shown code never leaves it as.
                endScroll = true;
                isSend = false;
                if (mChatModels == null){
                    recycle_message.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);

                }
            }
        } else {
            // Null result is handled the same way; neither this path nor the one above posts a
            // reload, so polling stops after a failed or unexpected response.
            endScroll = true;
            isSend = false;
            if (mChatModels == null) {
                recycle_message.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setDataToRecyclerView() {

        // First call after creation or after a reload builds the adapter and layout manager; later
        // calls only refresh.
        if (trainersAdapter == null) {
            recycle_message.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            trainersAdapter = new TrainersAdapter(mParent, mChatModels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mParent);
            recycle_message.setLayoutManager(linearLayoutManager);
            recycle_message.setAdapter(trainersAdapter);
            // The list is oldest first, so scrolling toward its end brings the newest message into
            // view.
            recycle_message.smoothScrollToPosition(mChatModels.size() + 1);

            // This listener does nothing beyond the default behaviour; it replaces the one added
            // with the previous adapter, so listeners do not accumulate on the same RecyclerView.
            recycle_message.clearOnScrollListeners();
            recycle_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        } else {
            // The adapter shares mChatModels, so this refresh picks up prepended or appended items
            // without passing them again.
            trainersAdapter.notifyDataSetChanged();
            recycle_message.smoothScrollToPosition(mChatModels.size() + 1);

        }
    }

    private void postMessage() {
        // Raised before the task starts, so the reply, and any reload that fires in the meantime,
        // see it.
        isSend=true;
        ChatItemParser chatItemParser = new ChatItemParser();
        // The text travels in the query string, URI-encoded, e.g. "hi there" becomes "hi%20there";
        // the POST itself carries no body.
        String postMessageUrl = APIUrls.HOME_URL + Constants.APP_ID + "/profile/" + PrefsHelper.getProfileId(mParent) + "/" + trainerChatModel.getINSTRUCTORID() + "/message?message=" + Uri.encode(et_message.getText().toString());
        ServerJSONAsyncTask postMessageTask = new ServerJSONAsyncTask(mParent, Utility.getResourcesString(mParent, R.string.please_wait), true, postMessageUrl, null, APIConstants.REQUEST_TYPE.POST, TrainersChatFragment.this, chatItemParser);
        Utility.execute(postMessageTask);

    }

    @OnClick(R.id.tv_send)
    void sendMessage() {
        // Empty text sends nothing; with no connection a settings dialog is shown in place of the
        // request.
        if (!Utility.isValueNullOrEmpty(et_message.getText().toString())){
            if(Utility.isNetworkAvailable(getActivity()))
            postMessage();
            else
                Utility.showSettingDialog(mParent,Utility.getResourcesString(getActivity(),R.string.str_cd),Utility.getResourcesString(getActivity(),R.string.no_internet_title),1).show();
        }

    }

}
