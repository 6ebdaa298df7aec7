/*
 * Runs a 985 by 1080 modal social popup with a column of four tabs on the left, a vertical
 * divider, and one page area on the right. showPage swaps the single child named "page" and
 * rebuilds the tabs so the tab that owns the new page is highlighted. refresh passes the cached
 * payload to the current page and then refreshes each tab. The page's name is what ties showPage,
 * refresh and getCurrentPage together.
 */
package app.lobby2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.menu.LineDivider;
import app.popup5.ModalPopup;
import app.social.Refreshable;
import app.social2.InvitesPanel;
import app.social2.PendingRequestsTab;
import app.social2.PlayersMetPanel;
import app.social2.SocialPanel;
import app.ui.binding.BindableTable;
import chat.ChatPanel;
import chat.ProfileListPanel;
import quavenix.ChatTab;
import quavenix.FriendsTab;
import quavenix.InvitesTab;
import quavenix.RequestsTab;
import quavenix.SocialTab;

public class LobbyPanel extends ModalPopup implements Refreshable
{
    /**
     * Holds the tabs built by the latest populateEntries call, so refresh can reach them.
     */
    private final Array<SocialTab> entries = new Array<>();
    private BindableTable contentArea;

    private final SocialPanel initialPage;

    public LobbyPanel(SocialPanel initialPage)
    {
        super(985f, 1080f);
        this.initialPage = initialPage;
    }

    @Override
    protected void onContextAttached()
    {
        super.onContextAttached();
        contentArea = new BindableTable();
        contentArea.align(Align.center);
        // At 985 by 1080, the column is 985 - 725 - 90 = 170 wide. Its right edge is at 985 - 725
        // - 60 = 200, so it spans x 30 to 200.
        contentArea.setSize(getWidth() - 725f - 90f, getHeight() - 40f);
        contentArea.setPosition(getWidth() - 725f - 60f, getHeight() / 2f, Align.right);
        addActor(contentArea);

        Actor divider = new LineDivider(getHeight() - 40f);
        // Placed 12 units right of the tab column, at x 212, and turned 90 degrees so it runs
        // vertically.
        divider.setPosition(contentArea.getX(Align.right) + 12f, getHeight() / 2f, Align.center);
        divider.setRotation(90f);
        addActor(divider);

        SocialPanel panel = initialPage;
        // Without an initial page, the friends page opens.
        if (panel == null) panel = new app.social2.FriendsTab();
        showPage(panel);
    }

    /**
     * Clears keyboard focus and the on-screen keyboard so a text field on the outgoing page does
     * not keep input. It does nothing before the popup is on a stage.
     */
    private void hideKeyboard()
    {
        Stage stage = getStage();
        if (stage == null) return;
        stage.setKeyboardFocus(null);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    public void showPage(SocialPanel page)
    {
        hideKeyboard();

        // Only one actor named "page" is kept at a time; the previous one is removed first.
        Actor last = findActor("page");
        if (last != null) last.remove();

        // Each page's right edge sits 40 units in from the popup's right edge.
        page.setPosition(getWidth() - 40f, getHeight() / 2f, Align.right);
        page.setName("page");
        addActor(page);
        populateEntries(page);
    }

    // Rebuilds the tab column, highlighting the tab that owns the shown page
    private void populateEntries(SocialPanel page)
    {
        contentArea.clear();
        entries.clear();

        float width = contentArea.getWidth();
        // Four tabs share the height. At 1080, each tab is (1080 - 40) / 4 = 260 tall.
        float height = contentArea.getHeight() / 4f;

        SocialTab entry = new FriendsTab(width, height, page instanceof app.social2.FriendsTab);
        entries.add(entry);
        contentArea.add(entry).row();

        // The requests tab counts as selected for any of three page types: requests, pending
        // requests and players met.
        entry = new RequestsTab(width, height, page instanceof app.social2.RequestsTab || page instanceof PendingRequestsTab || page instanceof PlayersMetPanel);
        entries.add(entry);
        contentArea.add(entry).row();

        entry = new ChatTab(width, height, page instanceof ChatPanel || page instanceof ProfileListPanel);
        entries.add(entry);
        contentArea.add(entry).row();

        entry = new InvitesTab(width, height, page instanceof InvitesPanel);
        entries.add(entry);
        contentArea.add(entry).row();
    }

    @Override
    public void refresh()
    {
        // Reads the current page by its name, so it only finds one after showPage has run.
        SocialPanel panel = findActor("page");

        panel.refreshData(styleBinding.getPrefs().getCachedPayload());

        for (SocialTab entry : entries)
        {
            entry.refresh();
        }
    }

    public SocialPanel getCurrentPage()
    {
        return findActor("page");
    }
}
