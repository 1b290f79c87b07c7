/*
 * Shows a downloaded magazine issue as a paged reader, one page per pager item in portrait or
 * two-page spreads in landscape, with tappable hotspots, a thumbnail gallery, bookmarks, an
 * article text reader and in-page audio. onCreate reads the issue and start page from the intent,
 * loads hotspot rows from the database into the static pageLinks list, wires the pager, indicator,
 * gallery, seek bar and panels, then starts background tasks for pages and thumbnails. Page images
 * come from the static loadPageBitmap, which maps a pager position to left and right page indices
 * and reads them from the external cache. Page changes go through pageIndicator.setCurrentItem,
 * and setCurrentPage first turns a 0-based page into a spread index. The current page is saved per
 * issue in onPause, and the download service is bound in onResume and unbound in onPause.
 */
package reader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.magazine.reader.R;

import app.dialogs.AlertDialogs;
import app.dialogs.DeviceUtils;
import app.issues.BookmarkEditor;
import app.issues.MagazineDatabase;

import analytics.AnalyticsTracker;

import customobjects.IssueObject;
import customobjects.MediaIssue;
import customobjects.PageItem;

import downloaders.DownloadService;
import downloaders.IssueDownloader;

import access.IssueAccessChecker;

import java.io.File;
import java.util.ArrayList;

import textReaderUi.TextReaderActivity;
import textReaderUi.TextReaderRoot;

import tr_models.ArticleObject;

import ui.VideoPlayer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReadMagazine extends SherlockFragmentActivity implements MagazineNavigator,
    LinkClickListener {
  /**
   * Main-thread handler used to post initRunnable once onCreate has set up the views.
   */
  Handler handler = new Handler();
  float pendingScale = -1f;

  /**
   * These static fields are filled in onCreate and kept at class level, so a new onCreate
   * overwrites whatever an earlier instance stored.
   */
  static MagazineNavigator navigator;
  static LinkClickListener linkClickListener;
  ListView contentList;
  private static String cacheDir;
  static CustomViewPager viewPager;
  static IssueObject issue;
  /**
   * Hotspots of the current issue as MediaIssue objects; null, not an empty list, when the issue
   * has none.
   */
  static ArrayList pageLinks;
  /**
   * Page indices last computed by loadPageBitmap; in landscape leftPage is -1 for the cover
   * spread.
   */
  private static int leftPage, rightPage;
  private static String leftPageName, rightPageName;
  PageRenderThread renderThread;
  ArrayList contents;
  private static IssueDownloader imageLoader;
  /**
   * Number of pager items: issue pages in portrait, spreads in landscape, as computed in onCreate.
   */
  static int pageCount;
  LinearLayout controlsPanel;
  TextView titleView;
  IssueGridAdapter pageAdapter;
  Gallery pageGallery;
  private CustomUnderlinePageIndicator pageIndicator;
  ProgressBar progressBar;
  SeekBar seekBar;
  private Button articleButton;
  private Animation showControlsAnimation, hideControlsAnimation;
  private Animation menuShowAnimation, menuHideAnimation;
  private Animation bottomShowAnimation, bottomHideAnimation;
  LinearLayout menuPanel, bottomPanel;
  ListView bookmarkView;
  ArrayList bookmarkList;
  Runnable initRunnable = new PagerUpdateTask(this);
  private MagazinePagerAdapter pagerAdapter;
  private ActionBar actionBar;
  MenuItem textMenuItem, galleryMenuItem;
  static Context appContext;
  static boolean dualPage;
  /**
   * Posted with a 3000 ms delay after the article button is shown, so the button hides itself
   * again.
   */
  private Runnable hideArticleRunnable = new HideArticleButtonTask(this);
  /**
   * Null until updateArticleButton first runs; openTextReader does nothing while it is null.
   */
  private Boolean articleOnPage;
  private ArrayList articleList;
  DownloadService downloadService;
  /**
   * Adapter position of the long-pressed bookmark, recorded in onCreateContextMenu and read in
   * onContextItemSelected.
   */
  private int contextMenuPosition;
  private Handler hideHandler;
  /**
   * URL given to the current MediaPlayer; compared with a tapped audio hotspot to choose between
   * toggling and starting fresh playback.
   */
  private String currentAudioUrl = "";
  MediaPlayer mediaPlayer;
  AnalyticsTracker tracker;

  private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.read_magazine);

    tracker =
        AnalyticsTracker.create(this, this.getString(R.string.app_name),
            this.getString(R.string.loading));

    // Shows the how-to-read dialog on first launch only.
    showHelpIfNeeded(false);

    int currentPage = 0;
    imageLoader = new IssueDownloader(this);
    try {
      Intent i = getIntent();
      // issue is read first because pageCount, cacheDir, hotspots and the gallery all use it; any
      // exception in this block, such as a missing extra, finishes the activity.
      issue = i.getParcelableExtra("issueobject");

      // A non-zero page extra wins; 0 means none was given, so the saved last page is used instead
      // when the returnlast setting (default true) is on and IssueAccessChecker allows that page.
      int pageWanted = i.getIntExtra("page", 0);
      if (pageWanted != 0) {
        currentPage = pageWanted;
      } else {
        SharedPreferences settings =
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        boolean returnLast = settings.getBoolean("returnlast", true);
        if (returnLast) {
          // open issue at last page read
          int lastPageRead = settings.getInt("lastpageread_" + issue.guid, 0);
          if (IssueAccessChecker.isPageAvailable(getApplicationContext(), issue.title, lastPageRead)) {
            currentPage = lastPageRead;
          }
        }
      }

      actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setBackgroundDrawable(this.getResources().getDrawable(
          R.drawable.abs__ab_transparent_holo_dark));
      // The action bar starts hidden and is shown only together with the controls panel in
      // toggleControls.
      actionBar.hide();

      // appContext must be set before loadHotspots, which opens the database with it.
      appContext = getApplicationContext();
      navigator = this;
      linkClickListener = this;

      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        dualPage = true;
      } else {
        dualPage = false;
      }

      // Landscape groups pages into spreads: spread 0 holds page 0 alone and spread n holds pages
      // 2n-1 and 2n. A 10-page issue gives 10/2+1 = 6 spreads, the last pairing page 9 with index
      // 10, which loadPageBitmap treats as past the end.
      if (dualPage) {
        pageCount = (issue.pageCount / 2) + 1;
      } else {
        pageCount = issue.pageCount;
      }

      // Page images are cached under this directory in issue-title/low and issue-title/high
      // folders, where loadPageBitmap looks for them.
      cacheDir = this.getExternalCacheDir().getPath();

      loadHotspots();

      viewPager = (CustomViewPager) findViewById(R.id.pager);
      pagerAdapter = new MagazinePagerAdapter((byte) 0);
      viewPager.setPagerAdapter(pagerAdapter);
      pageIndicator = (CustomUnderlinePageIndicator) findViewById(R.id.indicator);
      pageIndicator.setViewPager(viewPager);
      // Deferred to the main looper so the pager update runs after onCreate has returned.
      handler.post(initRunnable);
      viewPager.setOnTouchListener(new PagerTouchListener(this));
      pageIndicator.setOnPageChangeListener(new PageIndicatorListener(this));

      // setup panels
      // controls
      controlsPanel = (LinearLayout) findViewById(R.id.controlspanel);
      pageGallery = (Gallery) findViewById(R.id.gallery);
      titleView = (TextView) findViewById(R.id.pagetitle);
      // setup Gallery
      pageAdapter = new IssueGridAdapter(this, issue);
      pageGallery.setAdapter(pageAdapter);
      pageGallery.setSpacing(0);
      pageGallery.setOnItemClickListener(new GalleryItemClickListener(this));
      pageGallery.setOnItemSelectedListener(new GallerySelectListener(this));
      // show/hide panel animations
      showControlsAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_300);
      hideControlsAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_out_300);
      // When hiding, toggleControls only starts this fade and does not set the panel to GONE
      // itself; this end listener is attached to that fade.
      hideControlsAnimation.setAnimationListener(new AnimationEndListener(this));
      actionBar.setTitle(this.getString(R.string.app_name) + " | " + issue.title);

      progressBar = (ProgressBar) findViewById(R.id.progbar);
      seekBar = (SeekBar) findViewById(R.id.issueseek);
      // Seek bar positions match pager items, from 0 to pageCount - 1.
      seekBar.setMax(pageCount - 1);
      seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
      articleButton = (Button) findViewById(R.id.textbutton);
      articleButton.setOnClickListener(new ArticleButtonListener(this));
      // Hidden until updateArticleButton finds an article on the shown page.
      articleButton.setVisibility(View.GONE);

      // setup menu panel
      contentList = (ListView) findViewById(R.id.contentlist);
      contentList.setOnItemClickListener(new ContentItemClickListener(this));
      menuShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
      menuHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

      // setup bottom panel
      bottomShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
      bottomHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
      bookmarkView = (ListView) findViewById(R.id.bookmarklist);
      bookmarkView.setOnItemClickListener(new BookmarkItemClickListener(this));
      bookmarkView.setEmptyView(findViewById(R.id.emptyblank));
      // A long press on a bookmark opens the menu built in onCreateContextMenu.
      registerForContextMenu(bookmarkView);

      bottomPanel = (LinearLayout) findViewById(R.id.bottompanel);

      Button bookmarkButton = (Button) findViewById(R.id.linktobook);
      bookmarkButton.setOnClickListener(new ActionButtonListener(this));

      menuPanel = (LinearLayout) findViewById(R.id.menupanel);
      // Called after all views are found because it reads controlsPanel, the pager and the
      // indicator; in landscape it converts the chosen page to a spread index.
      setCurrentPage(currentPage);

      // start this in async
      new LoadPagesTask(this, (byte) 0).execute();
      new LoadThumbsTask(this, (byte) 0).execute();
    } catch (Exception e) {
      this.finish();
    }
  }

  /**
   * Shows the info dialog when it has not been seen or when force is true, and records it as seen
   * so later launches skip it.
   */
  private void showHelpIfNeeded(boolean force) {
    SharedPreferences settings =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    boolean seenHelp = settings.getBoolean("seenhowtoread", false);
    if (!seenHelp || force) {
      AlertDialogs.showInfo(this);
      SharedPreferences.Editor editor = settings.edit();
      editor.putBoolean("seenhowtoread", true);
      editor.commit();
    }
  }


  /**
   * All reader state comes from the launching intent in onCreate, so a new intent is handled by
   * finishing and starting a fresh instance instead of updating this one.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // This relaunches with the new intent passed in.
    finish();
    startActivity(intent);
  }

  /**
   * Rebuilds pageLinks from the current issue's hotspot rows and needs appContext and issue set
   * first. Each row gives a page, a rectangle and a colour, and linktype selects the extra columns
   * read: 0 page jump, 1 web URL, 2 video, 3 gallery, 4 phone, 5 email, 6 audio, read from the
   * videourl column. Rows with another type are still added, with no extra fields set.
   */
  static void loadHotspots() {
    // load hotspots into arraylist
    Cursor cursor = null;
    MagazineDatabase db = null;

    try {
      db = new MagazineDatabase(appContext);
      db.open();
      cursor = db.getHotspots(issue.guid);

      int count = cursor.getCount();
      // Reset first so an issue without hotspots leaves null rather than an earlier issue's list.
      pageLinks = null;
      if (count > 0) {
        pageLinks = new ArrayList();
        for (int i = 0; i < count; i++) {
          cursor.moveToPosition(i);

          int link = cursor.getInt(cursor.getColumnIndex("page"));
          float left = cursor.getFloat(cursor.getColumnIndex("linkleft"));
          float top = cursor.getFloat(cursor.getColumnIndex("linktop"));
          float right = cursor.getFloat(cursor.getColumnIndex("linkright"));
          float bottom = cursor.getFloat(cursor.getColumnIndex("linkbottom"));
          int type = cursor.getInt(cursor.getColumnIndex("linktype"));

          MediaIssue pageLink = new MediaIssue(link, left, top, right, bottom);
          pageLink.red = cursor.getInt(cursor.getColumnIndex("red"));
          pageLink.blue = cursor.getInt(cursor.getColumnIndex("blue"));
          pageLink.green = cursor.getInt(cursor.getColumnIndex("green"));

          switch (type) {
            case 0:
              // page type
              pageLink.pageJump = cursor.getInt(cursor.getColumnIndex("pagejump"));
              pageLink.linkType = 0;
              break;
            case 1:
              // url type
              pageLink.setWebLink(cursor.getString(cursor.getColumnIndex("linkurl")));
              break;
            case 2:
              // video type
              pageLink.setVideoLink(cursor.getString(cursor.getColumnIndex("videourl")),
                  cursor.getString(cursor.getColumnIndex("videotext")));
              break;
            case 3:
              // gallery type
              pageLink.setGalleryLink(cursor.getString(cursor.getColumnIndex("galleryname")),
                  cursor.getString(cursor.getColumnIndex("galleryid")));
              break;
            case 6:
              pageLink.url = cursor.getString(cursor.getColumnIndex("videourl"));
              pageLink.linkType = 6;
              break;
            case 5:
              pageLink.email = cursor.getString(cursor.getColumnIndex("email"));
              pageLink.linkType = 5;
              break;
            case 4:
              pageLink.phone = cursor.getString(cursor.getColumnIndex("phone"));
              pageLink.linkType = 4;
              break;
          }

          pageLinks.add(pageLink);
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Moves the reader to a 0-based page. In landscape the page becomes a spread index: 0 stays 0, 1
   * and 2 become 1, 3 and 4 become 2, so each page lands on the spread that shows it.
   */
  void setCurrentPage(int pageNum) {
    if (dualPage) {
      if (pageNum % 2 == 0) {
        pageNum = Math.abs(pageNum / 2);
      } else {
        pageNum = Math.abs(pageNum / 2) + 1;
      }
    }

    // An open controls panel is closed before jumping.
    if (controlsPanel.getVisibility() == View.VISIBLE) {
      toggleControls();
    }

    // clear zoom
    if (viewPager.getCurrentItem() != pageNum) {
      for (int i = 0; i < 3; i++) {
        MagazineView view = (MagazineView) viewPager.getChildAt(i);
        if (view != null) {
          view.zoomScale = 1f;
        }
      }
    }

    // Audio stops and the article button is refreshed only on a real page change; the indicator
    // then moves the pager to the new item.
    if (viewPager.getCurrentItem() != pageNum) {
      stopAudio();
      updateArticleButton(pageNum);
      pageIndicator.setCurrentItem(pageNum);
    }

  }

  /**
   * whichBitmap picks the image: 0 is left low-res, 1 is right low-res, 2 is left high-res and 3
   * is right high-res. The method also writes leftPage, rightPage and their file names into shared
   * static fields, so it is synchronized for the render threads. It returns null when the
   * page is out of range, when an OutOfMemoryError occurs, or when whichBitmap is any other value.
   */
  static synchronized Bitmap loadPageBitmap(int whichBitmap, int position) {

    // Landscape position p shows pages 2p-1 and 2p, so position 3 gives 5 and 6 and position 0
    // gives -1 and 0. Portrait pairs the position with a neighbour: position 4 gives 3 and 4, and
    // position 3 also gives 3 and 4.
    if (ReadMagazine.dualPage) {
      ReadMagazine.leftPage = position - 1 + position;
      ReadMagazine.rightPage = (position - 1 + position) + 1;
    } else {
      if (position % 2 == 0) { // it is even
        ReadMagazine.leftPage = position - 1;
        ReadMagazine.rightPage = position;

      } else {
        ReadMagazine.leftPage = position;
        ReadMagazine.rightPage = (position + 1);

      }
    }


    ReadMagazine.leftPageName = DeviceUtils.pageFileName(leftPage);
    ReadMagazine.rightPageName = DeviceUtils.pageFileName(rightPage);

    switch (whichBitmap) {
      case 0:
        try {
          File bitmapFile = new File(ReadMagazine.cacheDir + "/" + issue.title + "/low/"
              + ReadMagazine.leftPageName);
          // A cached file is decoded; otherwise the loading placeholder is returned only for an
          // index of 0 or more, so if no file exists for index -1 on the cover spread the result
          // is null.
          if (bitmapFile.exists()) {
            return imageLoader.decodeBitmap(bitmapFile, 1, false);

          } else {
            if (ReadMagazine.leftPage >= 0) {
              return BitmapFactory.decodeResource(ReadMagazine.appContext.getResources(),
                  R.drawable.loading);
            }
          }
        } catch (OutOfMemoryError e) {

        }
        break;
      case 1:
        try {
          File bitmapFile = new File(ReadMagazine.cacheDir + "/" + issue.title + "/low/"
              + ReadMagazine.rightPageName);
          if (bitmapFile.exists()) {
            return imageLoader.decodeBitmap(bitmapFile, 1, false);

          } else {
            // The right page gets a placeholder only when its index is inside the issue; past the
            // end, as on the last landscape spread of an even-count issue, a missing file yields
            // null.
            if (ReadMagazine.rightPage < issue.pageCount) {
              return BitmapFactory.decodeResource(ReadMagazine.appContext.getResources(),
                  R.drawable.loading);
            }
          }
        } catch (OutOfMemoryError e) {

        }
        break;
      case 2:
        // High-res images follow the same rules but are read from the high folder.
        try {
          File bitmapFile = new File(ReadMagazine.cacheDir + "/" + issue.title + "/high/"
              + ReadMagazine.leftPageName);
          if (bitmapFile.exists()) {
            return imageLoader.decodeBitmap(bitmapFile, 1, false);

          } else {
            if (ReadMagazine.leftPage >= 0) {
              return BitmapFactory.decodeResource(ReadMagazine.appContext.getResources(),
                  R.drawable.loading);
            }
          }
        } catch (OutOfMemoryError e) {

        }
        break;
      case 3:
        try {
          File bitmapFile = new File(ReadMagazine.cacheDir + "/" + issue.title + "/high/"
              + ReadMagazine.rightPageName);
          if (bitmapFile.exists()) {
            return imageLoader.decodeBitmap(bitmapFile, 1, false);

          } else {
            if (ReadMagazine.rightPage < issue.pageCount) {
              return BitmapFactory.decodeResource(ReadMagazine.appContext.getResources(),
                  R.drawable.loading);
            }
          }
        } catch (OutOfMemoryError e) {

        }
        break;
    }

    return null;
  }

  /**
   * While no panel is shown, a tap near the left or right edge turns the page, but only if the
   * first pager child exists and is unzoomed and the second and third, when present, are unzoomed
   * too; the third is checked only if the second exists. Any other tap toggles the controls when
   * neither side panel is open, then closes both side panels.
   */
  @Override
  public final void handleTouch(MotionEvent event, int screenWidth, int screenHeight) {
    // check if controls are displayed
    if (!isControlsVisible() && menuPanel.getVisibility() == View.GONE
        && bottomPanel.getVisibility() == View.GONE) {

      // handle left and right touches for pager
      MagazineView view1 = (MagazineView) viewPager.getChildAt(0);
      if (view1 != null) {
        if (view1.zoomScale == 1f) {
          MagazineView view2 = (MagazineView) viewPager.getChildAt(1);
          if (view2 != null) {
            if (view2.zoomScale == 1) {
              MagazineView view3 = (MagazineView) viewPager.getChildAt(2);
              if (view3 != null) {
                if (view3.zoomScale == 1f) {
                  boolean tappedEdge = handleEdgeTap(event, screenWidth, screenHeight);
                  if (tappedEdge) {
                    return;
                  }
                }
              } else {
                boolean tappedEdge = handleEdgeTap(event, screenWidth, screenHeight);
                if (tappedEdge) {
                  return;
                }
              }
            }
          } else {
            boolean tappedEdge = handleEdgeTap(event, screenWidth, screenHeight);
            if (tappedEdge) {
              return;
            }
          }
        }
      }
    }

    // not handled as a page turn, so toggle the panels
    if (menuPanel.getVisibility() == View.GONE && bottomPanel.getVisibility() == View.GONE) {
      toggleControls();
    }
    hideMenuPanel();
    hideBottomPanel();
  }

  /**
   * Uses raw screen coordinates as fractions of the screen size. Only the band between 10% and 90%
   * of the height counts, and the outer 10% of the width on each side steps back or forward. On a
   * 1080-pixel-wide screen a tap at x = 100 gives about 0.09 and goes back one item. Any other tap
   * returns false, so the caller toggles the panels instead.
   */
  private boolean handleEdgeTap(MotionEvent event, int screenWidth, int screenHeight) {
    float percentX = event.getRawX() / screenWidth;
    float percentY = event.getRawY() / screenHeight;

    if (percentY >= .10 && percentY <= .9) {
      // LEFT
      if (percentX <= .1) {
        pageIndicator.setCurrentItem(viewPager.getCurrentItem() - 1);
        stopAudio();
        return true;
      } else if (percentX >= .9) {
        // RIGHT
        pageIndicator.setCurrentItem(viewPager.getCurrentItem() + 1);
        stopAudio();
        return true;
      }
    }

    return false;
  }


  @SuppressLint("NewApi")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void toggleControls() {
    if (controlsPanel.getVisibility() == View.GONE) {
      // show
      controlsPanel.setVisibility(View.VISIBLE);
      controlsPanel.startAnimation(showControlsAnimation);

      // The gallery lists single pages, so a landscape spread index becomes its left page: spread
      // 3 becomes 5, and spread 0 gives -1, which is clamped to 0.
      int updatedPosition = viewPager.getCurrentItem();
      if (dualPage) {
        updatedPosition = updatedPosition * 2 - 1;
      }

      if (updatedPosition < 0) {
        updatedPosition = 0;
      }
      pageGallery.setSelection(updatedPosition);

      actionBar.show();

      // dim for honeycomb
      if (DeviceUtils.isHoneycombOrLater()) {
        viewPager.setAlpha(.4f);
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }

      hideMenuPanel();
      hideBottomPanel();

    } else {
      // hide

      controlsPanel.startAnimation(hideControlsAnimation);
      actionBar.hide();

      // un-dim for honeycomb
      if (DeviceUtils.isHoneycombOrLater()) {
        viewPager.setAlpha(1f);
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
      }

    }
  }

  /**
   * Back closes the side menu first, then the bookmark panel, and leaves the activity only when
   * both are already closed.
   */
  @Override
  public void onBackPressed() {
    if (menuPanel.getVisibility() == View.VISIBLE) {
      hideMenuPanel();
    } else if (bottomPanel.getVisibility() == View.VISIBLE) {
      hideBottomPanel();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Set as soon as bindService is called, not when the connection arrives, so downloadService may
   * still be null while this is true.
   */
  private boolean serviceBound;

  private ServiceConnection serviceConnection = new MagazineServiceConnection(this);

  /**
   * When not bound, for example on the first resume or after onPause has unbound, the service is
   * bound again; while still bound, a fresh PageHandler is registered as its client.
   */
  @Override
  protected void onResume() {
    super.onResume();

    // dim the system bars
    if (DeviceUtils.isHoneycombOrLater() && viewPager != null) {
      // Low-profile mode dims the system bars while reading.
      viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    // bind to download service
    if (!serviceBound) {
      getApplicationContext().bindService(new Intent(this, DownloadService.class),
          serviceConnection, Context.BIND_AUTO_CREATE);
      serviceBound = true;
    } else {
      try {
        if (downloadService != null) {
          downloadService.setClientHandler(new PageHandler(this, (byte) 0));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * 0 moves forward one item and 1 moves back one; other values do nothing.
   */
  @Override
  public final void onNavigate(int whichWay) {
    switch (whichWay) {
      case 0:
        pageIndicator.setCurrentItem(viewPager.getCurrentItem() + 1);
        break;
      case 1:
        pageIndicator.setCurrentItem(viewPager.getCurrentItem() - 1);
        break;
    }
  }

  /**
   * While the controls are shown, a hotspot tap only hides them. Otherwise linkType picks the
   * action, and any exception, such as no activity for the intent or a null field, is logged and
   * the tap is dropped.
   */
  @Override
  public final void onLinkClicked(MediaIssue pageLink) {
    // close panel if its open, otherwise process link
    if (isControlsVisible()) {
      toggleControls();
    } else {
      // process link
      try {
        switch (pageLink.linkType) {
          case 0:
            // pageJump is 1-based, so a jump target of 5 opens 0-based page 4.
            setCurrentPage(pageLink.pageJump - 1);
            break;
          case 1:
            // external link
            Uri uri = Uri.parse(pageLink.url);
            Intent extIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(extIntent);
            break;
          case 2:
            // video
            Intent mp4Intent = new Intent(this, VideoPlayer.class);
            mp4Intent.putExtra("issuename", issue.title);
            mp4Intent.putExtra("videourl", pageLink.url);
            startActivity(mp4Intent);
            break;
          case 3:
            // image gallery
            Intent galleryIntent = new Intent(this, IssueGallery.class);
            Bundle bundle = new Bundle();
            bundle.putString("issuename", issue.title);
            bundle.putString("galleryname", pageLink.galleryName);
            galleryIntent.putExtras(bundle);
            startActivity(galleryIntent);
            break;
          case 4:
            String phoneNumber = pageLink.phone.replace("http://", "");
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            startActivity(call);
            break;
          case 5:
            String address = pageLink.email.replace("http://", "");
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {address});
            startActivity(Intent.createChooser(i, "Send email..."));
            break;
          // A tap on the same audio hotspot pauses or resumes the player; a different URL, or no
          // player at all, starts fresh playback.
          case 6:
            String audioUrl = pageLink.url;
            if (mediaPlayer == null ||
              (mediaPlayer != null && !currentAudioUrl.equals(audioUrl))) {
              playAudio(audioUrl);
            } else {
              if (mediaPlayer.isPlaying()) {
                pauseAudio();
              } else {
                resumeAudio(audioUrl);
              }
            }

            break;

        }
      } catch (Exception e) {
        Log.v("error", "broke");
      }
    }
  }

  /**
   * Releases any current player, creates a new one for the URL and records the URL in
   * currentAudioUrl. preparedListener is attached before PlayerRunnable starts on its own thread.
   * Any failure, such as a bad data source, ends the method silently with whatever state was
   * reached.
   */
  private void playAudio(String audioUrl) {
    try {
      if (mediaPlayer != null) {
        stopAudio();
      }

      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setDataSource(audioUrl);
      currentAudioUrl = audioUrl;
      mediaPlayer.setOnPreparedListener(preparedListener);

      Thread t = new Thread(new PlayerRunnable(this));
      t.start();
    } catch (Exception e) {

    }
  }

  /**
   * Restarts the existing player only when it was set up for this URL; otherwise playback starts
   * from scratch.
   */
  private void resumeAudio(String audioUrl) {
    try {
      if (mediaPlayer != null && currentAudioUrl.equals(audioUrl)) {
        mediaPlayer.start();
      } else {
        playAudio(audioUrl);
      }
    } catch (Exception e) {

    }
  }

  private void pauseAudio() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.pause();
      }
    } catch (Exception e) {

    }
  }

  /**
   * Releases and clears the player so the next audio tap builds a new one; errors from stop are
   * ignored so release still runs. Called on page changes from setCurrentPage and edge taps, and
   * in onPause.
   */
  final void stopAudio() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
      } catch (Exception e) {

      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }


  /**
   * The gallery item is hidden when there are no contents; the text reader item starts hidden and
   * is switched later with setTextMenuVisible.
   */
  @Override
  public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.rmcp_menu, menu);

    galleryMenuItem = menu.findItem(R.id.rmcp_gallery_button);
    if (contents == null || contents.size() == 0) {
      galleryMenuItem.setVisible(false);
    }

    textMenuItem = menu.findItem(R.id.rmcp_text_button);
    if (textMenuItem != null) {
      textMenuItem.setVisible(false);
    }


    return true;
  }

  private void setTextMenuVisible(Boolean visible) {
    if (textMenuItem != null) {
      textMenuItem.setVisible(visible);
    }
  }

  /**
   * Home finishes the reader and the menu button returns to page 0. The action bar is shown only
   * with the controls panel, so the gallery, bookmarks and tooltips items first call
   * toggleControls, which hides the controls before the side panel, bottom panel or help dialog
   * appears.
   */
  @Override
  public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
    boolean success = true;
    int itemId = item.getItemId();

    if (itemId == android.R.id.home) {
      this.finish();
    } else if (itemId == R.id.rmcp_menu_button) {
      setCurrentPage(0);
    } else if (itemId == R.id.rmcp_gallery_button) {
      toggleControls();
      menuPanel.setVisibility(View.VISIBLE);
      menuPanel.startAnimation(menuShowAnimation);
    } else if (itemId == R.id.rmcp_bookmarks) {
      toggleControls();
      bottomPanel.setVisibility(View.VISIBLE);
      bottomPanel.startAnimation(bottomShowAnimation);

    } else if (itemId == R.id.rmcp_tooltips) {
      toggleControls();
      showHelpIfNeeded(true);
    }
    else if (itemId == R.id.rmcp_text_button) {
      openTextReader();
    } else {
      success = super.onOptionsItemSelected(item);
    }

    return success;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // RESULT_FIRST_USER carries a page number. In single-page mode that number is 1-based and is
    // decremented here. In dual-page mode it is passed on unchanged.
    if (resultCode == RESULT_FIRST_USER) {
      // Any request code is accepted. In portrait a returned 5 opens index 4; in landscape 5 goes
      // to setCurrentPage unchanged and lands on spread 3.
      int pageNumber = data.getIntExtra("page", 0);


      if (!dualPage) {
        pageNumber--;
      }
      setCurrentPage(pageNumber);
    }
  }

  @Override
  public final boolean isControlsVisible() {
    return controlsPanel.getVisibility() == View.VISIBLE;
  }

  /**
   * Saves the page under a per-issue key, stops audio and unbinds the download service.
   */
  @Override
  protected void onPause() {
    super.onPause();

    // save current page number
    SharedPreferences settings =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    SharedPreferences.Editor editor = settings.edit();

    int pageNumber = 0;
    // A landscape spread index n is stored as its left page 2n - 1; the product is always even, so
    // the decrement always runs. Spread 3 saves 5, which setCurrentPage maps back to spread 3, and
    // spread 0 saves -1.
    if (dualPage) {
      pageNumber = viewPager.getCurrentItem() * 2;

      if (pageNumber % 2 == 0) {
        pageNumber--;
      }
    } else {
      pageNumber = viewPager.getCurrentItem();
    }
    editor.putInt("lastpageread_" + issue.guid, pageNumber);
    editor.commit();

    stopAudio();

    // Unbind errors are caught so the rest of onPause is not interrupted.
    try {
      unbindDownloadService();
    } catch (IllegalArgumentException e) {

    } catch (Exception e) {

    }

  }

  /**
   * The client handler is cleared before unbinding so the service stops posting to this activity;
   * before the service has connected there is none. Any failure leaves serviceBound unchanged.
   */
  private void unbindDownloadService() {
    if (serviceBound) {
      try {
        if (downloadService != null) {
          downloadService.setClientHandler(null);
        }
        getApplicationContext().unbindService(serviceConnection);
        serviceBound = false;
      } catch (Exception e) {

      }
    }
  }

  /**
   * After a successful unbind in onPause, serviceBound is false, so this call then does nothing.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    try {
      unbindDownloadService();
    } catch (IllegalArgumentException e) {

    }
  }

  /**
   * articleOnPage is reset to false first, so it stays false when there are no articles. newPage
   * is 0-based; in dual-page mode it is a spread index, and spread n checks 1-based pages 2n and
   * 2n+1.
   */
  final void updateArticleButton(int newPage) {
    articleOnPage = false;
    if (articleList != null) {
      if (articleList.size() == 0) {
        return;
      }

    } else {
      return;
    }
    // check if text reader needs to be enabled
    ArrayList articles = articleList;
    int lastPage;
    // A page or spread matches only when all its pages fall inside one article: landscape spread 3
    // checks pages 6 and 7, which match an article spanning 5 to 7 but not one starting at 7.
    int firstPage = dualPage ? newPage * 2 : newPage + 1;
    Log.v("textreader", "checking page: " + firstPage);
    if (dualPage) {
      lastPage = firstPage + 1;
    } else {
      lastPage = firstPage;
    }

    if (articles != null) {
      for (ArticleObject article : (ArrayList<ArticleObject>) articles) {
        if (firstPage >= article.startPage && lastPage <= article.endPage) {
          articleOnPage = true;
          break;
        }
      }

      if (articleOnPage) {
        if (articleButton != null) {
          articleButton.setVisibility(View.VISIBLE);

          // Removing the pending callback before posting restarts the 3000 ms timer on each page
          // change, so only the latest post hides the button.
          if (hideHandler == null) {
            hideHandler = new Handler();
          }
          hideHandler.removeCallbacks(hideArticleRunnable);
          hideHandler.postDelayed(hideArticleRunnable, 3000);
        }
      } else {
        hideArticleButton();
      }
    }
  }

  /**
   * Does nothing when there are no articles or before updateArticleButton has run. On a page
   * inside an article it opens TextReaderActivity with the whole article list; otherwise it opens
   * TextReaderRoot for the issue. Both use request code 2, and their results reach
   * onActivityResult.
   */
  final void openTextReader() {
    if (articleList != null) {
      if (articleList.size() == 0) {
        return;
      }
    } else {
      return;
    }

    Bundle bundle = new Bundle();
    if (articleOnPage != null) {

      if (articleOnPage) {
        Intent activityIntent = new Intent(appContext, TextReaderActivity.class);
        bundle.putParcelableArrayList("articlearray", articleList);
        bundle.putString("guid", issue.guid);
        activityIntent.putExtras(bundle);
        startActivityForResult(activityIntent, 2);
      } else {
        Intent intent = new Intent(appContext, TextReaderRoot.class);
        bundle.putString("guid", issue.guid);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
      }
    }
  }

  final void hideArticleButton() {
    if (articleButton != null) {
      articleButton.setVisibility(View.GONE);
    }
  }

  /**
   * Animates out only when the panel is visible, so a call on a hidden panel does nothing;
   * hideBottomPanel works the same way.
   */
  final void hideMenuPanel() {
    // hide gallery selector
    if (menuPanel.getVisibility() == View.VISIBLE) {
      menuPanel.setVisibility(View.GONE);
      menuPanel.startAnimation(menuHideAnimation);
    }
  }

  final void hideBottomPanel() {
    // hide bottom panel
    if (bottomPanel.getVisibility() == View.VISIBLE) {
      bottomPanel.setVisibility(View.GONE);
      bottomPanel.startAnimation(bottomHideAnimation);
    }
  }



  /**
   * Only the bookmark list gets a menu; the long-pressed position is saved for
   * onContextItemSelected.
   */
  @Override
  public void onCreateContextMenu(android.view.ContextMenu menu, View v,
      android.view.ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    if (v == bookmarkView) {
      android.view.MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.context_menu, menu);
      contextMenuPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
    }
  }

  /**
   * In landscape the spread index is doubled before storing, so spread 3 is saved as page 6 with
   * the label Page 7, the 0-based page plus one. A row id above 0 counts as success and reloads
   * the gallery's bookmarks; otherwise a toast reports the error. Thumbnails reload in both cases.
   */
  void addBookmark(int page) {
    if (dualPage) {
      page *= 2;
    }

    BookmarkEditor bookmarkEditor = new BookmarkEditor(appContext);
    bookmarkEditor.open();
    long bookmarkId = bookmarkEditor.addBookmark(issue.guid, issue.title, page,
        "Page " + (page + 1), issue.issueInfo);
    bookmarkEditor.close();

    if (bookmarkId > 0) {
      pageAdapter.reloadBookmarks();
      pageAdapter.notifyDataSetChanged();
    } else {
      Toast.makeText(appContext, R.string.bookmark_error, Toast.LENGTH_LONG).show();
    }

    new LoadThumbsTask(this, (byte) 0).execute();
  }

  /**
   * Deletes the bookmark at the position saved in onCreateContextMenu, looked up in bookmarkList,
   * and refreshes the gallery when at least one row was removed. Returns false whatever the
   * outcome.
   */
  @Override
  public boolean onContextItemSelected(android.view.MenuItem item) {
    PageItem selectedItem = (PageItem) bookmarkList.get(contextMenuPosition);
    int thePage = selectedItem.page;

    // The stored page is already doubled in dual-page mode (addBookmark), so it is used as it is.
    BookmarkEditor bookmarkEditor = new BookmarkEditor(appContext);
    bookmarkEditor.open();
    long removedCount = bookmarkEditor.removeBookmark(issue.guid, thePage);
    bookmarkEditor.close();

    if (removedCount > 0) {
      pageAdapter.reloadBookmarks();
      pageAdapter.notifyDataSetChanged();
    }

    new LoadThumbsTask(this, (byte) 0).execute();
    new LoadThumbsTask(this, (byte) 0).execute();

    return false;
  }
}
