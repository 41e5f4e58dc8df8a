/*
 * JavaFX controller for the kick environment's control panel. The constructor wires buttons that
 * connect to the address in the IP box, send voice commands and kick feedback, and manage a
 * server-side player list through environment.scene.client. Config entries from
 * environment.scene.store are edited in a two-column PropertyCell table. Player data goes from the
 * server fetch into the client registry, is merged with KickPlayer JSON files in the session
 * folder, and is shown in a multi-select list; its context menu and double-click act on the
 * selection. Server calls are wrapped in login and logout, and UI updates go through Fx.Run.
 */
package unnamed;

import java.util.Arrays;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.IdSet;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.event.FxContext;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.menus.FxPopup;
import garrovel.insight.core.IS;
import garrovel.res.icons.Icon;

public class SimulKickController extends ViewPane
{

    @FXML private BorderPane rootPane;

    @FXML private BorderPane configPane;

    @FXML public Button holoConnectBt;
    @FXML public Button holoVoiceBt;
    @FXML public Button leftBt;
    @FXML public Button centerBt;
    @FXML public Button rightBt;
    @FXML public Button outBt;
    @FXML public Button skipBt;
    @FXML public Button loadConfigBt;
    @FXML public Button saveConfigBt;
    @FXML public Button createPlayerBt;

    @FXML public Button requestSessionBt;
    @FXML public Button transferSessionBt;
    @FXML public Button acceptSessionBt;

    @FXML public CheckBox testPlayerCheck;

    @FXML public ComboBox<String> holoIPField;
    @FXML public ComboBox<String> holoVoiceField;
    @FXML public Label infoLabel;
    @FXML public TextArea hololensLogArea;
    @FXML public TextField createPlayerField;
    @FXML private ListView<KickPlayer> playersList;

    private FxPopup menu = new FxPopup();
    private TableView configTable = new TableView();

    public SimulKickScene environment;

    public SimulKickController(SimulKickScene environment)
    {
        super(environment, "SimulKick Environment");
        this.environment = environment;
        // Registers this panel as the environment's HUD before any handler can fire.
        this.environment.hud = this;

        IS.DarkPane(rootPane, true);

        holoIPField.getEditor().setText(environment.session.address());
        holoIPField.getItems().addAll("127.0.0.1", "192.168.", "192.168.0.", "192.168.1.");

        holoVoiceField.getItems().addAll(
                "",
                "Information",
                "Main Menu",
                "Calibration",
                "Debug Mode",
                "Goal Frame",
                "Show Clone",
                "Reset State",
                "Demo Session",
                "Restart Session",
                "Exit Evvotor"
        );

        holoConnectBt.setOnAction(event ->
        {
            // Connecting also starts motion capture and resets kickInfo, so each connection begins
            // with fresh trial info.
            environment.connectUnity(holoIPField.getEditor().getText().trim());
            environment.motionBuffer.startCapture();
            environment.kickInfo.reset();
        });

        holoVoiceBt.setOnAction(event ->
        {
            String message = holoVoiceField.getEditor().getText().trim();
            // Each command is sent after a "Reset State" message, including the empty choice.
            environment.sendLines("Reset State");
            environment.sendLines(message);
        });

        leftBt.setOnAction(event -> sendFeedback("LEFT"));
        centerBt.setOnAction(event -> sendFeedback("CENTER"));
        rightBt.setOnAction(event -> sendFeedback("RIGHT"));
        outBt.setOnAction(event -> sendFeedback("OUT"));
        skipBt.setOnAction(event -> sendFeedback("SKIP"));

        createPlayerBt.setOnAction(event -> createPlayer());
        requestSessionBt.setOnAction(event -> requestSessions());
        transferSessionBt.setOnAction(event -> transferSession());
        acceptSessionBt.setOnAction(event -> acceptSessions());

        configPane.setCenter(configTable);
        // Each PropertyCell is the template for its column, and both edit the store accessors
        // loaded by refreshConfigTable.
        PropertyCell KeyCol = new PropertyCell(configTable, PropertyCell.KEY, 250);
        PropertyCell ValueCol = new PropertyCell(configTable, PropertyCell.VALUE, 250);
        configTable.getColumns().addAll(
                KeyCol.column(),
                ValueCol.column()
        );

        loadConfigBt.setOnAction(event ->
        {
            // A cancelled chooser returns null and leaves the config unchanged.
            FileRef entry = FxFileChooser.Get("Choose Configuration File").open(environment.fxLauncher.window());
            if (entry != null)
            {
                environment.scene.store.loadFile(entry, environment);
            }
        });

        saveConfigBt.setOnAction(event ->
        {
            // Saves locally, then pushes the store and a "Reset State" message to the connected
            // app.
            environment.scene.store.saveJson(environment);
            environment.send(environment.scene.store);
            environment.sendLines("Reset State");
        });

        playersList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        playersList.setStyle("-fx-font-size: 14px; -fx-font-family: 'Consolas';");
        FxHandle.Get(playersList).popup(this::showContextMenu);
        FxHandle.Get(playersList).click(mouse ->
        {
            if (mouse.isDoubleClick()) transferSession();
        });

        // An existing config file in the session folder is loaded; otherwise the current values
        // are written to create it.
        FileRef configFile = environment.scene.store.jsonFile(environment.session.folder(), "");
        if (configFile.exists())
        {
            environment.scene.store.loadFile(configFile, environment);
        } else
        {
            environment.scene.store.saveJson(environment);
        }

        reloadPlayers();
        refreshConfigTable();
    }

    public void showContextMenu(FxContext c)
    {
        // The menu is rebuilt on each request, and it is not shown if another handler already
        // consumed the event.
        if (c.isConsumed()) return;
        this.menu.clear();

        this.menu.item(" Select All ", Icon.Get(Icon.LIST, 16)).act(e -> playersList.getSelectionModel().selectAll());
        this.menu.item(" Unselect All ", Icon.Get(Icon.LIST, 16)).act(e -> playersList.getSelectionModel().clearSelection());

        this.menu.separator();
        this.menu.item(" Reload Players List ", Icon.Get(Icon.REFRESH, 16)).act(e -> reloadPlayers());

        this.menu.separator();
        this.menu.item(" Simulate Session ", Icon.Get(Icon.MAGIC, 16)).act(e -> simulateSession());

        this.menu.separator();
        this.menu.item(" Delete Test Player ", Icon.Get(Icon.TRASH, 16)).act(e ->
        {
            // One login covers all deletions. Only players flagged as test are deleted; the others
            // in the selection are skipped.
            environment.scene.client.login();
            for (var player : selectedPlayers())
            {
                if (player.test) environment.scene.client.deletePlayer(player.playerId);
            }
            environment.scene.client.logout();
            reloadPlayers();
        });

        this.menu.separator();
        this.menu.item(" Close Menu ", Icon.Get(Icon.CLOSE, 16)).act(e -> menu.close());

        this.menu.show(environment.fxLauncher, c.screenXY());
    }

    private void sendFeedback(String value)
    {
        environment.send(new FeedbackMessage(value));
        environment.logDebug(this, ".sendFeedback - " + value);
    }

    private void simulateSession()
    {
        KickPlayer player = selectedPlayer();
        if (player != null)
        {
            player.simulate();
            savePlayers(player);
            refreshPlayersList();
        }
    }

    private KickPlayer[] selectedPlayers()
    {
        // Multiple selection is enabled, so this can hold several players or none.
        return playersList.getSelectionModel().getSelectedItems().toArray(new KickPlayer[0]);
    }

    private KickPlayer selectedPlayer()
    {
        // Returns null when nothing is selected, and callers check for that.
        return playersList.getSelectionModel().getSelectedItem();
    }

    public void reloadPlayers()
    {
        // Order matters. The controller fetches from the server, records the fetched ids in the
        // store, then merges the local session files, and only then refreshes the list and table.
        environment.scene.client.fetchPlayers(true);

        var players = environment.scene.client.players.players;
        // player_ids is saved only when the server returned players, so an empty fetch keeps the
        // stored value.
        if (players.isPopulated())
        {
            environment.scene.store.setValue("player_ids", players.keyList().join(" "));
            environment.scene.store.saveJson(environment);
        }

        loadSavedPlayers();
        refreshPlayersList();
        refreshConfigTable();
    }

    public void refreshConfigTable()
    {
        Fx.Run(() -> configTable.getItems().setAll(environment.scene.store.accessors()));
    }

    public void refreshPlayersList()
    {
        Fx.Run(() ->
        {
            this.playersList.getItems().clear();
            for (KickPlayer player : environment.scene.client.players.toArray())
                this.playersList.getItems().add(player);
        });
    }

    public void createPlayer()
    {
        // Info shorter than 3 characters is rejected with a toast, and the list is reloaded in
        // both cases.
        if (createPlayerField.getText().length() >= 3)
        {
            environment.scene.client.createPlayer(true, createPlayerField.getText(), testPlayerCheck.isSelected());
        } else
        {
            environment.showToast("Player info should at least have 3 characters !", 3, false);
        }
        reloadPlayers();
    }

    private void requestSessions()
    {
        KickPlayer[] players = selectedPlayers();
        if (players.length > 0)
        {
            environment.scene.client.login();
            for (KickPlayer player : players)
            {
                // Each selected player gets a new id from the store and the side from getSide, for
                // example "L" after three completed sessions.
                environment.scene.client.startSession(player, environment.scene.store.nextSessionId(), player.getSide());
            }
            environment.scene.client.logout();

            // Written synchronously, unlike savePlayers, so the files exist before reloadPlayers
            // reads them back in loadSavedPlayers.
            writePlayers(players);
            reloadPlayers();
        } else
        {
            environment.showToast("No player selected", 5, false);
        }
    }

    private void transferSession()
    {
        KickPlayer player = selectedPlayer();
        if (player != null)
        {
            environment.showToast("Loading Player " + player.playerId + " on HoloLens", 2, true);
            // Sends the whole player object, including conditions and results, to the connected
            // app.
            environment.send(player);
        }
    }

    private void acceptSessions()
    {
        KickPlayer[] players = selectedPlayers();
        if (players.length > 0)
        {
            environment.scene.client.login();
            for (KickPlayer player : players)
            {
                Log.debug(this, ".acceptSessions - id=" + player.sessionId + ", " + Arrays.toString(player.completedSessions));
                // Closed sessions are checked first, then completeness. Only sessions passing both
                // are accepted, and each rejection gets its own toast.
                if (player.isClosed())
                {
                    environment.showToast("Session " + player.sessionId + " has already been closed", 5, false);
                } else if (!player.isComplete())
                {
                    environment.showToast("Session " + player.sessionId + " has not yet been completed", 5, false);
                } else
                {
                    environment.scene.client.acceptSession(player);
                }
            }
            environment.scene.client.logout();

            writePlayers(players);
            reloadPlayers();
        } else
        {
            environment.showToast("No player selected", 5, false);
        }
    }

    private void loadSavedPlayers()
    {
        ExtensionFilter sessions = FileRef.of(environment.session.folder()).filter(".json");
        IdSet ignored = environment.scene.store.ignoredIds();
        Log.debug(this, ".loadMost- " + ignored);
        for (FileRef entry : sessions)
        {
            // Only files whose names start with the KickPlayer prefix and an underscore are read.
            if (!entry.startsWithAny(KickPlayer.FILE_PREFIX + "_")) continue;

            KickPlayer player = KickPlayer.fromJson(entry.readText());
            KickPlayer existing = environment.scene.client.players.getById(player.playerId);
            // The server's completedSessions replace the file's copy before any comparison.
            if (existing != null) player.completedSessions = existing.completedSessions;

            // A file is used only when its session id is newer than the server's. If the server
            // has session 5, files with 5 or below are skipped.
            if (existing != null && existing.sessionId >= player.sessionId) continue;
            // An empty ignoredIds set lets every player through; otherwise only the ids listed in
            // it are added.
            if (ignored.isEmpty() || ignored.contains(player.playerId))
                environment.scene.client.players.add(player);
        }
    }

    public void savePlayers(KickPlayer... players)
    {
        String folder = environment.session.folder();
        if (players.length > 0)
        {
            // Writing runs in the background, so the files may not exist yet when this returns.
            FileIO.runAsync(() ->
            {
                for (var player : players)
                {
                    // Players with no session (id -1) have no file to write.
                    if (player.sessionId > -1)
                        FileIO.writeText(environment.scene.store.jsonFile(folder, player.fileStem()), player.toJson());
                }
            });
        }
    }

    private void writePlayers(KickPlayer... players)
    {
        String folder = environment.session.folder();
        for (var player : players)
        {
            if (player.sessionId > -1)
                FileIO.writeText(environment.scene.store.jsonFile(folder, player.fileStem()), player.toJson());
        }
    }

    public void updateInfo()
    {
        KickInfo latest = environment.kickInfo;
        // The player is looked up by shotIndex. A negative shotIndex shows "Demo Player", and a
        // negative trialIndex shows "Demo Session".
        KickPlayer player = environment.scene.client.players.getById(latest.shotIndex);
        // A motiveTime of 0 shows 0 s instead of elapsed seconds, and the lidar label is added
        // only when the distance is 1 mm or less.
        String text = "Ping " + environment.unityBridge.ping + " ms     Lag " + environment.unityBridge.offset + " ms     State " + latest.status + "\n\n" +
                (latest.shotIndex < 0 ? "Demo Player" : "Player #" + latest.shotIndex + " " + (player == null ? "" : player.playerInfo)) + "\n" +
                (latest.trialIndex < 0 ? "Demo Session" : "Session #" + latest.trialIndex + (player == null ? "" : " (" + player.completedSessions.length + " accepted)")) + "\n\n" +
                "Trial " + latest.shotCount + " " + (latest.hasResult ? "COMPLETE" : "") + "\n" + latest.latency +
                "\n\nLidar " + environment.motionBuffer.lidarDistance + "/" + environment.motionBuffer.lidarMax + " mm (FPS " + environment.motionBuffer.frameCount() + ") " +
                (environment.motiveTime == 0 ? 0 : Utils.elapsedMillis(environment.motiveTime) / 1000) + " s " +
                (environment.motionBuffer.lidarDistance <= 1 ? "\"" + environment.motionBuffer.lidarLabel() + "\"" : "") +
                "\n\n" + latest.note + "   " + latest.detail + "\n\n" + latest.extra;

        Fx.Run(() ->
        {
        });

        // The label text is set on the FX thread.
        Fx.Run(() ->
        {
            infoLabel.setText(text);
        });
    }


}
