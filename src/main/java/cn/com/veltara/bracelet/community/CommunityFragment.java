/*
 * Builds the 社区 screen once its activity exists. It sets the title and share menu, gives the
 * banner a Glide image loader, fills two tab pages and asks CommunityPresenter for banner
 * pictures. The presenter answers through the CommunityView callbacks: successData parses the JSON
 * into images and starts the banner on the main thread, while error and showToast show a short
 * toast. Views are bound in onCreateView and released in onDestroyView, so a reply can arrive
 * after the view is gone.
 */
package cn.com.veltara.bracelet.community;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.community.fragment.CommunityCareForFragment;
import cn.com.veltara.bracelet.community.fragment.CommunityShareFragment;
import cn.com.veltara.bracelet.community.presenter.CommunityPresenter;
import cn.com.veltara.bracelet.community.view.CommunityView;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 社区: the server's banner pictures above two tabs, 关爱中心 and 病友分享, each a list fragment.
 * The toolbar's share action shares the app.
 */
public class CommunityFragment extends BaseFragment implements CommunityView {
    @BindView(R.id.community_title)
    TextView communityTitle;
    @BindView(R.id.community_toolbar)
    Toolbar communityToolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.community_nv)
    NavigationTabStrip communityNv;
    @BindView(R.id.community_page)
    ViewPager communityPage;
    Unbinder unbinder;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private CommunityPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        communityTitle.setText(R.string.community_title);
        communityToolbar.inflateMenu(R.menu.menu_share);
        communityToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_share) {
                    // Consumes only the share item; returning false leaves other items to other
                    // handlers.
                    ShareUtils.getInstance().shareDefault(getActivity());
                    return true;
                }
                return false;
            }
        });

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is an address string from setImages, so it reaches Glide's String loaders,
                // including ServerGlideModule's rewrite.
                Glide.with(context).load(path).into(imageView);
            }
        });

        communityNv.setStripType(NavigationTabStrip.StripType.LINE);
        communityNv.setTitles(R.string.community_carefor, R.string.community_share);
        // Cleared first because onActivityCreated runs again whenever the view is recreated, and
        // the list field would otherwise gain a second pair of pages.
        fragments.clear();
        fragments.add(new CommunityCareForFragment());
        fragments.add(new CommunityShareFragment());
        // getChildFragmentManager makes the tab pages children of this fragment, so they follow
        // its lifecycle.
        communityPage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        communityNv.setViewPager(communityPage);

        presenter = new CommunityPresenter(this);
        presenter.getBanner();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    /**
     * The banner list: a JSON array whose items carry the picture address in "img".
     */
    @Override
    public void successData(String json) {
        // Clearing first means a second reply replaces the pictures rather than adding to them; an
        // item without "img" adds an empty string.
        images.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                images.add(array.getJSONObject(i).optString("img"));
            }
        } catch (JSONException e) {
            // The catch sits outside the loop, so on a parse error the items read before it stay
            // in images and the banner still starts with them.
            e.printStackTrace();
        }
        // The reply may arrive on a background thread, and Banner, like any view, must be changed
        // on the main thread.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // banner is null once the view has been unbound, which happens when the reply
                // outlives the view.
                if (banner != null) {
                    banner.setImages(images).start();
                }
            }
        });
    }

    @Override
    public void error(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null; the banner check in successData relies on this.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
