/*
 * Inflates each layout in LAYOUTS under a context themed with AppTheme and fails with the layout's
 * entry name on the first one that throws or yields null. It then inflates act_main once more to
 * check the view ids that other code looks up by raw number. It also checks that one raw layout
 * number still names the expected resource. LAYOUTS and the test method share nothing but the
 * array.
 */
package com.zendatec.oleducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout the app inflates builds under the app theme, with its own and the library views.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Layout resource ids to inflate. The order only decides which failure is reported, because
     * the loop stops at the first layout that throws or returns null. A layout left out of this
     * array is never inflated by this test.
     */
    private static final int[] LAYOUTS = {
            R.layout.act_course_detail_book,
            R.layout.act_detail_teacher_info,
            R.layout.act_login,
            R.layout.act_main,
            R.layout.act_my_circle_detail,
            R.layout.act_my_concern,
            R.layout.act_my_coupons,
            R.layout.act_sociatly_information,
            R.layout.activity_about,
            R.layout.activity_chat,
            R.layout.activity_chatroom,
            R.layout.activity_classify_list,
            R.layout.activity_coupons,
            R.layout.activity_courserecommend,
            R.layout.activity_courseware,
            R.layout.activity_html5,
            R.layout.activity_more,
            R.layout.activity_my_circlemembers,
            R.layout.activity_my_favorites,
            R.layout.activity_myfuli,
            R.layout.activity_myquestion,
            R.layout.activity_myraisequestionlist,
            R.layout.activity_mysocialityact,
            R.layout.activity_native,
            R.layout.activity_newfriendlist,
            R.layout.activity_online_detail,
            R.layout.activity_picture_viewer,
            R.layout.activity_protocol,
            R.layout.activity_question,
            R.layout.activity_question_information,
            R.layout.activity_raise_question_list_row_footer,
            R.layout.activity_raise_question_list_row_header,
            R.layout.activity_raiseteacherdetail,
            R.layout.activity_receiveraddress,
            R.layout.activity_search,
            R.layout.activity_select_picture,
            R.layout.activity_shake,
            R.layout.activity_shakewindow_success,
            R.layout.activity_sociakitymain,
            R.layout.activity_teacherrecommend,
            R.layout.activity_teacherselect,
            R.layout.activity_thanksforevaluate,
            R.layout.activity_userinformation,
            R.layout.activity_usermanager,
            R.layout.adapter_item_city_info_layout,
            R.layout.adapter_item_hot_city_layout,
            R.layout.autoposterview,
            R.layout.autoposterviewnew,
            R.layout.av_trailer,
            R.layout.bookitemgridview,
            R.layout.bookrecommendlayout,
            R.layout.catelog_item,
            R.layout.classify_course_list_item,
            R.layout.classify_list_hot_item,
            R.layout.common_dialog,
            R.layout.course_gallery_listitem_layout,
            R.layout.course_recommend_item,
            R.layout.course_recommend_view,
            R.layout.course_search_item,
            R.layout.courseware_layout_checkall,
            R.layout.detail_online_comment_view,
            R.layout.detail_online_desc_view,
            R.layout.detail_online_relative_course_view,
            R.layout.detail_teacher_course_item,
            R.layout.detailcourse_layout,
            R.layout.dialog_commit,
            R.layout.dialog_quit,
            R.layout.dmm_search_item,
            R.layout.download_layout,
            R.layout.evaluateteacher,
            R.layout.feedback,
            R.layout.fragment_classify,
            R.layout.fragment_course_comment,
            R.layout.fragment_detail_catalog,
            R.layout.fragment_detail_description,
            R.layout.fragment_detail_ware_description,
            R.layout.fragment_found,
            R.layout.fragment_homepage,
            R.layout.fragment_my_information,
            R.layout.fragment_myfriendslist,
            R.layout.fragment_onair,
            R.layout.fragment_online,
            R.layout.fragment_review,
            R.layout.fragment_sumsearch,
            R.layout.friend_list_new_item,
            R.layout.friendlist,
            R.layout.home_grid_item,
            R.layout.item_classify_grid_view,
            R.layout.item_classify_teacher_grid_view,
            R.layout.item_comment_ex,
            R.layout.item_concern_manager,
            R.layout.item_concern_news,
            R.layout.item_courseware,
            R.layout.item_downloaded,
            R.layout.item_downloading,
            R.layout.item_mlv_comment,
            R.layout.item_my_circle_members,
            R.layout.item_online_classify_list,
            R.layout.item_online_course_list,
            R.layout.item_online_home_list,
            R.layout.item_online_relative_course,
            R.layout.item_popup_download,
            R.layout.item_question_information_top,
            R.layout.item_questioninformation,
            R.layout.item_raisequestion_grida,
            R.layout.item_select_grid_picture,
            R.layout.item_survey,
            R.layout.layout_concern_manager,
            R.layout.layout_concern_news,
            R.layout.layout_coupons,
            R.layout.layout_downloaded,
            R.layout.layout_downloading,
            R.layout.layout_exclusive_course_right,
            R.layout.layout_exclusive_course_top,
            R.layout.layout_login,
            R.layout.layout_mycoupons,
            R.layout.layout_mycouponspast,
            R.layout.layout_myfriendslistada,
            R.layout.layout_myfuli,
            R.layout.layout_mysociality_adapter,
            R.layout.layout_newfriend_adapter,
            R.layout.layout_register,
            R.layout.listitem_personcollect,
            R.layout.listitem_teacherrecommend,
            R.layout.listitem_teachersearch,
            R.layout.my_account,
            R.layout.my_confirmed_favorite_list_item,
            R.layout.online_recommend_item,
            R.layout.online_recommendview,
            R.layout.online_search_item,
            R.layout.onlive_classify_list,
            R.layout.onlive_home,
            R.layout.pictureview,
            R.layout.pop_select_pay,
            R.layout.popup_again_recording,
            R.layout.popup_circle_members,
            R.layout.popup_city,
            R.layout.popup_download,
            R.layout.popup_layout,
            R.layout.popup_layout_city_menu_item,
            R.layout.popup_layout_courseware_menu_item,
            R.layout.popup_layout_coursewarechild_item,
            R.layout.popup_online_detail_send_comment,
            R.layout.popup_online_detail_send_comment_course,
            R.layout.popup_onlineclassify,
            R.layout.popuwindow_recording,
            R.layout.question_information_footerview,
            R.layout.question_information_headerview,
            R.layout.question_read_grid_item,
            R.layout.question_read_grid_item_two,
            R.layout.raise_classify_listpopup,
            R.layout.raise_first_classify_item,
            R.layout.raise_second_classify_item,
            R.layout.raise_teacher_listitem,
            R.layout.raise_teacher_listpopup,
            R.layout.search,
            R.layout.splash_layout,
            R.layout.teacher_recommend,
            R.layout.view_city_picker_layout,
            R.layout.view_couponscantview,
            R.layout.view_couponscanview,
            R.layout.view_myquestion,
            R.layout.view_radio_button,
            R.layout.view_relevant,
            R.layout.view_ware_relevant,
    };

    /**
     * All layouts run in one test method, so a run names only the first broken layout; the layouts
     * after it go unchecked until that one passes.
     */
    @Test
    public void everyLayoutInflates() {
        // Wrapping the application in AppTheme lets theme attributes referenced from the layouts
        // resolve as they would inside the app's screens; under the bare application context such
        // lookups can fail during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The inflater is taken from the themed context, not the application, so every view it
        // creates also receives the theme.
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int id : LAYOUTS) {
            // The entry name is read before inflating so that both the failure message and the
            // null check can name the layout, for example act_login rather than its numeric id.
            String name = context.getResources().getResourceEntryName(id);
            View view;
            try {
                // A FrameLayout parent with attachToRoot false builds the root's layout params as
                // a real parent would, while the view stays detached; with a null parent the root
                // tag's layout_ attributes would be dropped.
                view = inflater.inflate(id, new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // InflateException is a RuntimeException, so inflation failures land here; the
                // wrap adds the layout name and keeps the original exception as the cause.
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
            // inflate returns the root view it built, so a null result means the layout produced
            // nothing; the entry name is the assertion message.
            assertNotNull(name, view);
        }
        // The main screen's tabs are found by the numbers MainACT's click handler switches on.
        View main = inflater.inflate(R.layout.act_main, new FrameLayout(context), false);
        // Each id is looked up inside the freshly inflated act_main, so a layout change that
        // leaves it without a view of one of these ids fails here.
        for (int tab : new int[] { 2131493266, 2131493269, 2131493272, 2131493275 }) {
            assertNotNull(main.findViewById(tab));
        }
        // Checks that the raw number 2130903202 still resolves to the entry name
        // fragment_homepage; getResourceEntryName throws Resources.NotFoundException when no
        // resource has that id, which also fails the test.
        assertEquals("fragment_homepage", context.getResources().getResourceEntryName(2130903202));
    }
}
