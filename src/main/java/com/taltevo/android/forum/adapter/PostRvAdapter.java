/*
 * Shows a cursor of forum posts in a RecyclerView, with an optional header at position 0 and a
 * footer after the rows whenever the cursor has any. getItemCount and getItemViewType set the
 * position layout. Each post row is rebuilt from the cursor with PostCache.build, and
 * ViewHolder.bindView fills the fixed fields. The holder's PostViewController then supplies
 * content and embed views, which onContentTypeChanged places. The footer shows either a text line
 * or a loading indicator, chosen by isStopLoadingMore. Clicks on rows, avatars, names and the like
 * button go to the PostHandler, the item listener or profile screens.
 */
package com.taltevo.android.forum.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.StaleDataException;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostEmbedViewType;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.PostViewController;
import com.taltevo.android.forum.view.PostLottieAnimationView;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.sdk.widget.indicator.IndicatorView;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.adapter.CursorRecyclerAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.forum.InteractFlag;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PostRvAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Read once when the class loads, from the application context. Rows show these labels instead
     * of a number when the like or comment count is zero.
     */
    public static final String sLike = ModuleApplication.getContext().getString(R.string.post_like);
    public static final String sComment = ModuleApplication.getContext().getString(R.string.post_comment);

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_HEADER = 2;

    public Activity context;
    public PostHandler mHandler;
    public Drawable mDrawableNull;
    public Drawable mDrawableLink;
    /**
     * The last footer and header holders created by onCreateViewHolder. They stay null until that
     * type is first created, and setFooterText and getHeadView act only on these instances.
     */
    public FooterViewHolder mFooterViewHolder;
    public HeadViewHolder mHeadViewHolder;

    public OnItemClickListener mOnItemClickListener;

    /**
     * Set only by the four-argument constructor, and never changed afterwards. When true, bindView
     * applies the compact launch layout to every row.
     */
    public boolean isLaunch = false;
    //是否停止加载更多
    public boolean isStopLoadingMore;
    /**
     * When true, position 0 is the header and every cursor row moves down one adapter position.
     */
    public Boolean isHeaderEnable = false;
    /**
     * When false, bindView hides the divider of cursor row 0.
     */
    public boolean isFirstDividerEnable = true;

    public interface OnItemClickListener {
        void onItemClick(Post post);
    }

    /**
     * Leaves the header disabled and isLaunch false.
     */
    public PostRvAdapter(Activity context, PostHandler handler, Cursor cursor) {
        super(cursor);
        this.context = context;
        this.mHandler = handler;
    }

    /**
     * A true flag turns on both the launch layout and the header. A false flag keeps the defaults,
     * like the three-argument constructor.
     */
    public PostRvAdapter(Activity context, PostHandler handler, Cursor cursor, Boolean isLanuch) {
        super(cursor);
        this.context = context;
        this.mHandler = handler;
        if (isLanuch){
            this.isLaunch = true;
            isHeaderEnable = true;
        }
    }

    /**
     * Returns the root view of the last created header holder, or null if no header has been
     * created yet.
     */
    public View getHeadView(){
        if (mHeadViewHolder != null){
            return mHeadViewHolder.getView();
        }
        return null;
    }

    public void setHeaderEnable(Boolean headerEnable) {
        isHeaderEnable = headerEnable;
    }

    @Override
    public int getItemCount() {
        int cursorCount = 0;
        if (getCursor() == null){
            cursorCount = 0;
        }else {
            cursorCount = getCursor().getCount();
        }

        int itemCount = cursorCount;
        if (isHeaderEnable){
            itemCount += 1;
        }
        // 有数据时才加上脚布局
        return cursorCount != 0 ? itemCount+1 : itemCount;

    }

    @Override
    public int getItemViewType(int position){
        if (position == 0 && isHeaderEnable){
            return TYPE_HEADER;
        }else if (position == getItemCount() -1){
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).setVisibility(isHeaderEnable ? View.VISIBLE : View.GONE);
        }else if (holder instanceof FooterViewHolder){
            ((FooterViewHolder)holder).setVisibility(isStopLoadingMore());
        }else {
            try{
                // Reset first because a recycled holder may still be INVISIBLE from an earlier
                // failed bind.
                holder.itemView.setVisibility(View.VISIBLE);
                //将adapter里的position减一
                int newPosition = isHeaderEnable ? position-1 : position;
                // With the header on, adapter position 3 binds cursor row 2. Without it the
                // position is passed unchanged.
                super.onBindViewHolder(holder, newPosition);
            }catch (Exception e){
                e.printStackTrace();
                // Any exception while binding hides the row but keeps its space, rather than
                // crashing the list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called with the cursor already moved to the row. A true result from bindData means the
     * controller changed its content or embed views, so the holder's containers must be refilled.
     * StaleDataException from a closed cursor is printed and the row is hidden.
     */
    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof ViewHolder){
            try {
                // The Post is rebuilt from the current cursor row on every bind, so the holder
                // keeps no data from its previous row.
                Post post = PostCache.build(cursor);
                ViewHolder viewHolder = ((ViewHolder) holder);
                // bindView runs first because it sets the holder's post, which the click listeners
                // act on. The cursor position has no header offset, so the divider rule sees
                // cursor row 0.
                viewHolder.bindView(post, cursor.getPosition());

                // When bindData returns false, the content and embed containers keep the views
                // they already hold.
                if (viewHolder.controller.bindData(post)) {
                    viewHolder.onContentTypeChanged(post);
                }
            } catch (StaleDataException e) {
                e.printStackTrace();
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }else if (holder instanceof FooterViewHolder){
            ((FooterViewHolder)holder).setVisibility(isStopLoadingMore());
        }else if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).setVisibility(isHeaderEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType produces only these three codes. The header and footer holders are also
        // stored in fields so the adapter can reach them later.
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item_head, parent, false);
                mHeadViewHolder = new HeadViewHolder(view);
                return mHeadViewHolder;
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item, parent, false);
                return new ViewHolder(view);
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_draft_footer, parent, false);
                mFooterViewHolder = new FooterViewHolder(view);
                return mFooterViewHolder;
            default:
                return null;
        }
    }

    /**
     * Holds the views of one post row, the Post last bound to it and its own PostViewController.
     * The listeners declared below read the post field, so they act on whatever bindView set last.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rltRoot;
        public LinearLayout lltContainer;
        public ViewGroup contentView;
        public ViewGroup embedView;
        public CircleImageView imgAvatar;
        public RelativeLayout layoutDisplayName;
        public TextView tvDisplayName;
        public LinearLayout lltCompany;
        public TextView tvCompany;
        public TextView tvCreateTime;
        public TextView tvLike;
        public TextView tvComment;
        public TextView tvBrowser;
        public TextView tvTag;
        public TextView tvEnroll;
        public ImageView ivRecommend;
        public View mViewFunction;
        public PostLottieAnimationView lottieLike;
        public View viewDivider;            // 底部分割线

        //评论
        public View viewStubComment;
        /**
         * Slots for the comment preview: the first two comments fill the two content views, and
         * the third view appears only when there are three or more comments.
         */
        public View viewCommentContent;
        public View viewCommentContent2;
        public View viewCommentAll;


        public Post post;
        /**
         * Created once per holder in the constructor, and reused for every post this holder binds.
         */
        public PostViewController controller;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rltRoot = itemView.findViewById(R.id.rlt_post_item_root);
            lltContainer = itemView.findViewById(R.id.llt_post_item_container);

            contentView = (ViewGroup) itemView.findViewById(R.id.layout_content);
            embedView = (ViewGroup) itemView.findViewById(R.id.layout_embed);

            imgAvatar = itemView.findViewById(R.id.img_post_avatar);
            layoutDisplayName = itemView.findViewById(R.id.layout_post_display_name);
            tvDisplayName = itemView.findViewById(R.id.tv_post_display_name);
            lltCompany = itemView.findViewById(R.id.llt_post_company);
            tvCompany = itemView.findViewById(R.id.tv_post_company);
            tvCreateTime = itemView.findViewById(R.id.tv_post_creat_time);
            tvLike = itemView.findViewById(R.id.tv_post_like);
            tvComment = itemView.findViewById(R.id.tv_post_comment);
            tvBrowser = itemView.findViewById(R.id.tv_post_browse);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvEnroll = itemView.findViewById(R.id.tv_post_enroll);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            mViewFunction = itemView.findViewById(R.id.layout_function);
            lottieLike = itemView.findViewById(R.id.lottie_post_like);
            viewDivider = itemView.findViewById(R.id.view_post_item_divider);

            // The avatar and the name share one listener, which opens a profile. The row root uses
            // the same listener to report item clicks.
            imgAvatar.setOnClickListener(mildClickListener);
            tvDisplayName.setOnClickListener(mildClickListener);
            // The field is set through the class, so it is static and applies to every
            // MildClickListener. It is set again each time a holder is built.
            MildClickListener.RESPONSE_GAP_TIME = 2000;
            tvLike.setOnClickListener(linkClickListener);
            rltRoot.setOnClickListener(mildClickListener);
            lottieLike.addAnimatorListener(animatorListener);

            //评论
            viewStubComment = itemView.findViewById(R.id.stub_post_item_comment);
            viewCommentContent = itemView.findViewById(R.id.include_layout_comment_content);
            viewCommentContent2 = itemView.findViewById(R.id.include_layout_comment_content_2);
            viewCommentAll = itemView.findViewById(R.id.tv_item_comment_all);

            // Both drawables are stored on adapter fields, so each new holder replaces the ones
            // shared by all rows. The empty drawable gets the like icon's bounds so the like text
            // keeps its position while the icon is swapped.
            PostRvAdapter.this.mDrawableNull = new BitmapDrawable();
            PostRvAdapter.this.mDrawableLink = context.getResources().getDrawable(R.drawable.selector_like_post);
            mDrawableLink.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
            mDrawableNull.setBounds(0, 0, mDrawableLink.getMinimumWidth(), mDrawableLink.getMinimumHeight());
            controller = new PostViewController(context, PostRvAdapter.this.mHandler);
        }

        // 动画Listener
        public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvLike.setCompoundDrawables(mDrawableNull, null, null, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieLike.setVisibility(View.INVISIBLE);
                tvLike.setCompoundDrawables(mDrawableLink, null, null, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // 点赞OnClickListener
        public MildClickListener linkClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (post.getPostDTO().getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                    PostRvAdapter.this.mHandler.like(post);
                    tvLike.setSelected(true);
                    tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_016));
                } else {
                    PostRvAdapter.this.mHandler.cancelLike(post);
                    tvLike.setSelected(false);
                    tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light_opaque_more));
                }
            }
        };

        /**
         * Does nothing unless AccessController grants AUTH. Clicks on the avatar or name open the
         * user's own profile editor when the creator uid matches the local uid, and otherwise open
         * that user's info page. A row click is passed to the item listener only if one is set.
         */
        public MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View view) {

                if (!AccessController.verify(context, Access.AUTH)){
                    return;
                }

                if (view.getId() == R.id.img_post_avatar
                        || view.getId() == R.id.tv_post_display_name) {
                    if (LocalPreferences.getUid(context) == post.getPostDTO().getCreatorUid()) {
                        MyProfileEditorActivity.actionActivity(context);
                    } else {
                        UserInfoActivity.actionActivity(context, post.getPostDTO().getCreatorUid());
                    }

                } else if (view.getId() == R.id.tv_post_delete) {
                    PostRvAdapter.this.mHandler.delete(post);
                } else if (view.getId() == R.id.rlt_post_item_root) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(post);
                    }
                }
            }
        };

        /**
         * Caps the shown count at "1000+" and shows null as "0". For example, 1000 shows as "1000"
         * and 1001 shows as "1000+".
         */
        private String parseCount(Long count) {
            if (count == null) {
                return "0";
            } else if (count > 1000) {
                return "1000+";
            } else {
                return String.valueOf(count);
            }
        }

        /**
         * Every view state is set on both branches because holders are recycled between posts. The
         * position argument is the cursor row, not the adapter position.
         */
        public void bindView(Post post, int position) {
            this.post = post;
            PostDTO dto = post.getPostDTO();

            // 分割线
            if (!isFirstDividerEnable && position == 0){
                viewDivider.setVisibility(View.GONE);
            }else {
                viewDivider.setVisibility(View.VISIBLE);
            }

            // 用户头像
            RequestManager.applyPortrait(
                    imgAvatar,
                    R.drawable.user_avatar_icon,
                    dto.getCreatorAvatarUrl()
            );

            // 标记
            String tag = dto.getTag();
            if (Utils.isNullString(tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(tag);
            }

            // 是否为精华帖，显示icon_recommend
            if (dto.getStickFlag() != null && dto.getStickFlag() == TrueOrFalseFlag.TRUE.getCode()) {
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivRecommend.setVisibility(View.INVISIBLE);
            }

            // 发帖人名称
            tvDisplayName.setText(dto.getCreatorNickName());

            // 所属工作圈
            String postion = "";
            // Shows the organisation name only when the flag is TRUE and the name is not empty.
            // Otherwise the company text is cleared so a recycled row shows no stale name.
            if (dto.getShowCreatorOrgFlag() != null
                    && dto.getShowCreatorOrgFlag() == TrueOrFalseFlag.TRUE.getCode()
                    && !Utils.isNullString(dto.getCurrentOrgName())) {

                // The prefix goes before the create time. A name longer than 16 characters gives
                // "... " and a shorter one gives a single space, while a hidden organisation gives
                // no prefix at all.
                postion = (post.getPostDTO().getCurrentOrgName().length() > 16 ? "..." : "") + " ";
                tvCompany.setText(post.getPostDTO().getCurrentOrgName());
            } else {
                tvCompany.setText("");
            }

            // 发帖时间
            long createTime = dto.getCreateTime().getTime();
            tvCreateTime.setText(postion + DateUtils.formatTimeForComment(createTime, context));

            // 赞数量
            if (dto.getLikeCount() == 0) {
                tvLike.setText(sLike);
            } else {
                tvLike.setText(parseCount(dto.getLikeCount()));
            }
            // Uses the same colours and selected state as the like click listener, so a rebind
            // matches what a click showed.
            if (dto.getLikeFlag() == PostLikeFlag.NONE.getCode()) {
                tvLike.setSelected(false);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_black_light_opaque_more));
            } else {
                tvLike.setSelected(true);
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_016));
            }

            // 浏览
            tvBrowser.setText("浏览 " + parseCount(dto.getViewCount()));

            // 内边距
            int padding = context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            context.getResources().getDimensionPixelSize(R.dimen.sdk_spacing_medium);

            // 活动
            if (post.getEmbedViewType() == PostEmbedViewType.ACTIVITY.getCode()) {

                tvEnroll.setVisibility(View.VISIBLE);

                ActivityDTO activityDto = GsonHelper.fromJson(dto.getEmbeddedJson(), ActivityDTO.class);
                String count = activityDto.getEnrollUserCount() == null ? "0" : activityDto.getEnrollUserCount() + "";
                tvEnroll.setText(count + "人报名");
                tvBrowser.setVisibility(View.GONE);
                tvLike.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                lltContainer.setPadding(padding, padding, padding, padding);
                layoutDisplayName.setPadding(0, 0, 0, 0);

            } else {

                // Restores the views an earlier activity post may have hidden on this recycled
                // holder.
                tvEnroll.setVisibility(View.GONE);
                tvBrowser.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.VISIBLE);
                tvComment.setVisibility(View.VISIBLE);
                lltContainer.setPadding(padding, padding, padding, padding);
                layoutDisplayName.setPadding(0, 0, 0, 0);


                // This line overrides the VISIBLE set just above: the comment count shows only
                // when the interact flag decodes to SUPPORT.
                tvComment.setVisibility(InteractFlag.fromCode(dto.getInteractFlag()) == InteractFlag.SUPPORT ? View.VISIBLE : View.GONE);


            }

            if (dto.getChildCount() == 0) {
                tvComment.setText(sComment);
            } else {
                tvComment.setText(parseCount(dto.getChildCount()));
            }


            // All three preview views are hidden first, and then only as many are shown as there
            // are comments. For example, one comment shows the first slot, two show both slots,
            // and three or more also show the view-all entry, at which point the loop stops.
            viewCommentContent.setVisibility(View.GONE);
            viewCommentContent2.setVisibility(View.GONE);
            viewCommentAll.setVisibility(View.GONE);
            if (CollectionUtils.isEmpty(dto.getCommentDtos())) {
                viewStubComment.setVisibility(View.GONE);
            } else {
                viewStubComment.setVisibility(View.VISIBLE);
                List<CommentDTO> commentDtos = dto.getCommentDtos();
                for (int i = 0; i < commentDtos.size(); i++) {
                    CommentDTO commentDTO = commentDtos.get(i);
                    if (i == 0 || i == 1) {
                        View view = i == 0 ? viewCommentContent : viewCommentContent2;
                        view.setVisibility(View.VISIBLE);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_item_comment_content);
                        tvContent.setText(commentText(context, commentDTO));
                    } else if (i == 2) {
                        viewCommentAll.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // Launch layout. The divider background is cleared at adapter position 1, which is the
            // first post when the header is on, and the browse text is emptied.
            if (isLaunch) {
                if (getAdapterPosition() == 1) {
                    viewDivider.setBackgroundResource(0);
                } else {
                    viewDivider.setBackgroundResource(R.color.sdk_color_002);
                }

                tvBrowser.setText("");

                //头像
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgAvatar.getLayoutParams();
                params.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
                params.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_height_24);
                imgAvatar.setLayoutParams(params);

                tvDisplayName.getLayoutParams();

                //姓名
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvDisplayName.getLayoutParams();
                params1.topMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
                tvDisplayName.setLayoutParams(params1);

                tvCompany.setVisibility(View.GONE);
                // Hides the company text, moves its container to the right of the name and removes
                // its BELOW rule, since a rule anchor of 0 clears it.
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)lltCompany.getLayoutParams();
                params3.addRule(RelativeLayout.RIGHT_OF,tvDisplayName.getId());
                params3.addRule(RelativeLayout.BELOW,0);
                params3.topMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
                lltCompany.setLayoutParams(params3);

                //发表时间
                tvCreateTime.setTextSize(13);

            }
        }

        /**
         * Both containers are emptied before adding, so the controller's views can be added again
         * without already having a parent. A null view leaves its container GONE.
         */
        public void onContentTypeChanged(Post post) {
            View content = controller.getContentView();
            View embed = controller.getEmbedView();
            contentView.removeAllViews();
            embedView.removeAllViews();

            if (content != null) {
                contentView.addView(content);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            if (embed != null) {
                embedView.addView(embed);
                embedView.setVisibility(View.VISIBLE);
                // Poll embeds hide the content container even when the controller supplied
                // content.
                if (post.getEmbedViewType() == PostEmbedViewType.POLL.getCode()){
                    contentView.setVisibility(View.GONE);
                }
            } else {
                embedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows either the "more" text or a loading indicator, never both. The one-argument
     * setVisibility(int) touches only the text.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{

        public TextView tvMore;
        public IndicatorView indicatorView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tv_item_draft_more);
            indicatorView = itemView.findViewById(R.id.loading_view);
        }

        public void setText(String text){
            tvMore.setText(text);
        }

        public void setVisibility(int visibility) {
            tvMore.setVisibility(visibility);
        }

        /**
         * True shows the text and hides the indicator, and false does the reverse.
         */
        public void setVisibility(boolean isStopLoadingMore) {
            if (isStopLoadingMore){
                tvMore.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.GONE);
            }else {
                indicatorView.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The header layout carries no bound data; the adapter only toggles its visibility.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(){
            return itemView;
        }

        public void setVisibility(int visibility){
            itemView.setVisibility(visibility);
        }
    }

    /**
     * Does nothing until a footer holder has been created, and changes only the last one created.
     */
    public void setFooterText(String text){
        if (mFooterViewHolder != null){
            mFooterViewHolder.setText(text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the flag. The footer shows the new state the next time it is bound.
     */
    public void setStopLoadingMore(boolean stopLoadingMore) {
        isStopLoadingMore = stopLoadingMore;
    }

    /**
     * Takes effect on the next bind of cursor row 0.
     */
    public void setFirstDividerEnable(boolean firstDividerEnable) {
        isFirstDividerEnable = firstDividerEnable;
    }

    /** A comment as a post row previews it: the coloured name, the text, and "[图片]" when it has pictures. */
    public static SpannableStringBuilder commentText(Context context, CommentDTO commentDTO) {
        // The name part includes the colon and two spaces, so the colour span also covers them.
        // For example, nickname "abc" gives "abc:  ", which is 6 characters, so the span runs from
        // 0 to 6.
        String name = commentDTO.getCreatorNickName() + ":  ";
        String content = name + commentDTO.getContent();

        if (!CollectionUtils.isEmpty(commentDTO.getAttachments())) {
            content += "[图片]";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.sdk_color_104));
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the colour, but text added
        // after the name does not.
        ssb.setSpan(fcs, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
