/*
 * Drives the plugin end to end: each test wipes the plugins folder, builds a fresh Console, types
 * console lines through type, then checks the server's shown lines, messages caught from the
 * Minecraft logger, or config.yml as saved on disk. arena builds a shared setup of five spawns,
 * two defense blocks and three team players, after which most tests start a game and assert on
 * teams, counters, teleports and cancelled events. The logger and the plugins folder outlive each
 * test, so start and stop add and remove the handler and wipe the folder in pairs.
 */
package belnerio.gameplugin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Console;
import standin.StandInConfig;
import standin.StandInPlayer;

// Each test starts a stand-in server that loads and enables maingame, then plays console lines (see README.md).
public class CastleWarsTest {
	/**
	 * Enable and disable messages go to the Minecraft logger rather than to the shown lines, so
	 * they are caught here.
	 */
	private final List<String> logged = new ArrayList<String>();
	/**
	 * Keeps only the raw message text, with no level or formatting, so assertions compare the
	 * exact strings; nothing is buffered, so flush and close have nothing to do.
	 */
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			logged.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Console console;

	@Before
	public void start() throws Exception {
		// Wiping first means no config.yml from an earlier test can be read by this one's enable.
		delete(new File("plugins"));
		// The handler must be in place before enable, or the enable message is missed.
		Logger.getLogger("Minecraft").addHandler(handler);
		console = new Console();
		console.server.enable();
	}

	@After
	public void stop() {
		// Logger.getLogger returns one shared logger, so without removal every test would stack
		// one more handler onto it.
		Logger.getLogger("Minecraft").removeHandler(handler);
		delete(new File("plugins"));
	}

	/**
	 * Deletes children before the parent, since File.delete fails on a directory that is not
	 * empty; listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	/**
	 * Lines run in order and each one changes server state, so the order of the lines in a test is
	 * part of what it checks.
	 */
	private void type(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	private boolean saw(String line) {
		return console.server.shown.contains(line);
	}

	/**
	 * Prefix match, used to prove that no line of a kind appears at all, such as any "bob has"
	 * item line.
	 */
	private boolean showed(String start) {
		return console.server.shown.stream().anyMatch(line -> line.startsWith(start));
	}

	private StandInConfig savedConfig() {
		// Reads the file fresh, with null where getConfig passes the bundled config.yml, so only
		// what was saved to disk is seen; an absent key gives 0, false or null.
		return new StandInConfig(new File("plugins/CastleWars/config.yml"), null);
	}

	// spawns main 1, attacker 2, defender 3, attackermain 4, defendermain 5; blocks at 20 and 30; bob attacks, carol and dave defend
	private void arena() {
		type("join admin op");
		String[] spawns = { "main", "attacker", "defender", "attackermain", "defendermain" };
		for (int i = 0; i < spawns.length; i++) {
			// Admin stands at (i+1, 64, i+1) before each setspawn, so main is at 1 64 1, attacker
			// at 2, defender at 3, attackermain at 4 and defendermain at 5.
			type("admin move " + (i + 1) + " 64 " + (i + 1), "admin cw setspawn " + spawns[i]);
		}
		type("admin cw setdefblock", "admin click 20 64 20", "admin click 30 64 30", "join bob", "join carol", "join dave",
				"bob click 0 64 0 [Attacker]", "carol click 0 64 0 [Defender]", "dave click 0 64 0 [Defender]");
		// Setup output is cleared so that tests see only what follows arena.
		console.server.shown.clear();
	}

	@Test
	public void enableWritesTheDefaultConfigAndDisableLogs() {
		assertTrue(logged.contains("CastleWars Version 1.0 Has been Enabled!"));
		assertTrue(savedConfig().getBoolean("Classes"));
		console.server.disable();
		assertTrue(logged.contains("CastleWarsHas been Disabled!"));
	}

	@Test
	public void helpOnlyForOpsOrGrantedPlayers() {
		type("join admin op", "join bob", "join carol", "admin cw", "bob castlewars");
		console.server.players.get("carol").permissions.add("castlewars.help");
		type("carol cw");
		assertTrue(saw("[admin] ------[CastleWars Version 1.0 made by Alex and Sam]------ "));
		assertTrue(saw("[bob] [CastleWars] You don't have permissions to use this command."));
		assertTrue(saw("[carol] /castlewars or /cw - View commands."));
		assertTrue(saw("[bob] /castlewars"));
	}

	@Test
	public void setspawnStoresTheBlockPositions() {
		// The position 4.7 70 -2.5 is stored as block coordinates 4, 70, -3 because the values are
		// floored, not truncated: floor(-2.5) is -3. The unknown name moon is refused and stores
		// nothing.
		type("join admin op", "admin move 4.7 70 -2.5", "admin cw setspawn defendermain", "admin cw setspawn moon");
		assertTrue(saw("[admin] [CastleWars] Defender mainspawn has been set to: "));
		assertTrue(saw("[admin] [CastleWars] Wrong argument"));
		StandInConfig config = savedConfig();
		assertTrue(config.getBoolean("Defendmain.ini"));
		assertEquals(4, config.getInt("Defendmain.x"));
		assertEquals(70, config.getInt("Defendmain.y"));
		assertEquals(-3, config.getInt("Defendmain.z"));
		assertFalse(config.getBoolean("Main.ini"));
	}

	@Test
	public void setdefblockTakesTheNextTwoClicks() {
		// The click at 10 64 10 comes before setdefblock and is ignored; the next two set BlockOne
		// to 20 65 21 and BlockTwo to 30 66 31, and the click at 40 64 40 changes neither.
		type("join admin op", "admin click 10 64 10", "admin cw setdefblock", "admin click 20 65 21", "admin click 30 66 31", "admin click 40 64 40");
		StandInConfig config = savedConfig();
		assertEquals(21, config.getInt("BlockOne.z"));
		assertEquals(66, config.getInt("BlockTwo.y"));
		assertEquals(30, config.getInt("BlockTwo.x"));
		assertTrue(saw("[admin] [CastleWars] Blocks are set"));
		assertEquals(null, config.getString("admin"));
	}

	@Test
	public void startgameNeedsAllSevenSettingsAndStartsOnce() {
		// Only two of the settings exist yet, so the console's startgame must not broadcast a
		// start.
		type("join admin op", "admin cw setspawn main", "admin cw setspawn attacker", "console cw startgame");
		assertFalse(saw("[broadcast] [CastleWars] Game started"));
		console.server.shown.clear();
		arena();
		// bob has no permission, admin's first start broadcasts exactly once, and the second is
		// refused; both counters begin at 50.
		type("bob cw startgame", "admin cw startgame", "admin cw startgame", "bob board");
		assertTrue(saw("[bob] [CastleWars] You don't have permissions to use this command."));
		assertEquals(1, console.server.shown.stream().filter("[broadcast] [CastleWars] Game started"::equals).count());
		assertTrue(saw("[admin] [CastleWars] Game already started."));
		assertTrue(saw("bob sees Defend {Defense 1=50, Defense 2=50}"));
	}

	@Test
	public void countdownEndsWithTheDefendersWinning() {
		arena();
		// One hit on block one is not enough to stop the countdown from ending the game for the
		// defenders.
		type("console cw startgame", "bob click 0 64 0 [Ranger]", "bob break 20 64 20", "tick 1");
		assertTrue(saw("[broadcast] [CastleWars] 10 Minutes remaining"));
		// After 1 + 11999 = 12000 ticks the one-minute warning is out but nobody has won yet.
		type("tick 11999");
		assertTrue(saw("[broadcast] [CastleWars] 1 Minutes remaining"));
		assertFalse(saw("[bob] [CastleWars] The Defenders won the game."));
		console.server.shown.clear();
		// The extra 2400 ticks end the game: bob goes to main at 1 64 1 with an empty inventory
		// and no sidebar, while teamless admin is not moved.
		type("tick 1", "bob inv", "bob board", "tick 2400");
		assertTrue(saw("[bob] [CastleWars] The Defenders won the game."));
		assertTrue(saw("bob teleported to 1 64 1"));
		assertFalse(saw("admin teleported to 1 64 1"));
		assertFalse(showed("bob has"));
		assertTrue(saw("bob sees no sidebar"));
		assertFalse(saw("[broadcast] [CastleWars] 10 Minutes remaining"));
		// A new game resets bob's team and both counters to 50 and starts the countdown again.
		type("admin cw startgame", "bob click 0 64 0 [Warrior]", "bob board", "tick 1");
		assertTrue(saw("[bob] [CastleWars] No team selected"));
		assertTrue(saw("bob sees Defend {Defense 1=50, Defense 2=50}"));
		assertTrue(saw("[broadcast] [CastleWars] 10 Minutes remaining"));
	}

	@Test
	public void stopgameEndsTheGameForPlayersAndConsole() {
		arena();
		type("admin cw stopgame");
		assertTrue(saw("[admin] [CastleWars] There is no game."));
		// A stop by a player and later by the console each end the game for every team member,
		// send them to main, empty their inventories, reset their teams and cancel the countdown,
		// so no ten-minute warning follows a new start.
		type("admin cw startgame", "bob click 0 64 0 [Ranger]", "admin cw stopgame", "tick 1", "bob inv", "console cw startgame", "bob click 0 64 0 [Ranger]");
		assertTrue(saw("[carol] [CastleWars] The Game has been stopped."));
		assertTrue(saw("bob teleported to 1 64 1"));
		assertFalse(saw("admin teleported to 1 64 1"));
		assertFalse(showed("bob has"));
		assertTrue(saw("[bob] [CastleWars] No team selected"));
		assertFalse(showed("[broadcast] [CastleWars] 10 Minutes"));
		console.server.shown.clear();
		type("carol click 0 64 0 [Defender]", "carol click 0 64 0 [Warrior]", "console cw stopgame", "tick 1200", "carol inv", "console cw startgame",
				"carol click 0 64 0 [Ranger]");
		assertTrue(saw("[dave] [CastleWars] The Game has been stopped."));
		assertTrue(saw("carol teleported to 1 64 1"));
		assertFalse(showed("carol has"));
		assertTrue(saw("[carol] [CastleWars] No team selected"));
		assertFalse(showed("[broadcast] [CastleWars] 10 Minutes"));
	}

	@Test
	public void teamSignsSendPlayersToTheirSelectSpawn() {
		arena();
		// Sign clicks store the team under the player's name: 1 for Attacker, 2 for Defender.
		assertEquals(1, savedConfig().getInt("bob"));
		assertEquals(2, savedConfig().getInt("dave"));
		// The Select sign sends dave to main at 1 64 1 and leaves him without a team, as his later
		// class sign shows; Random picks either the attacker spawn or the defender spawn, so both
		// are accepted.
		type("bob click 0 64 0 [Attacker]", "dave click 0 64 0 [Select]", "bob click 0 64 0 [Random]", "admin cw startgame", "dave click 0 64 0 [Ranger]");
		assertFalse(saw("[bob] [CastleWars] The game is not started."));
		assertTrue(saw("dave teleported to 1 64 1"));
		assertTrue(saw("bob teleported to 2 64 2") || saw("bob teleported to 3 64 3"));
		assertTrue(saw("[dave] [CastleWars] No team selected"));
	}

	@Test
	public void classSignsGiveTheTeamKitAndSendToTheGameSpawn() {
		arena();
		// A class sign before the start is refused; after it, the kit follows the team (red
		// leather for attackers, blue for defenders) and each player is sent to their team's main
		// spawn, 4 or 5.
		type("bob click 0 64 0 [Ranger]", "admin cw startgame", "bob click 0 64 0 [Ranger]", "carol click 0 64 0 [Warrior]", "bob inv", "carol inv");
		assertTrue(saw("[bob] [CastleWars] The game is not started."));
		assertTrue(saw("bob has BOW x1 {ARROW_INFINITE=1}"));
		assertTrue(saw("bob has LEATHER_HELMET x1 red"));
		assertTrue(saw("bob teleported to 4 64 4"));
		assertTrue(saw("carol has LEATHER_BOOTS x1 blue {PROTECTION_ENVIRONMENTAL=4}"));
		assertTrue(saw("carol teleported to 5 64 5"));
	}

	@Test
	public void onlyAttackersHitTheDefenseBlocksDuringTheGame() {
		arena();
		// Exactly six of the seven breaks are cancelled; the counters drop from 50 to 49 after one
		// hit on block one and from 50 to 48 after two hits on block two.
		type("bob break 20 64 20", "admin cw startgame", "bob break 20 64 20", "bob break 30 64 30", "bob break 30 64 30",
				"carol break 20 64 20", "bob break 21 64 20", "admin break 20 64 20", "carol board");
		assertTrue(saw("[bob] [CastleWars] The game is not started."));
		assertTrue(saw("[broadcast] [CastleWars] Defense block 2 has been hit bybob"));
		assertTrue(saw("[carol] [CastleWars] You are Defender!"));
		assertTrue(saw("carol sees Defend {Defense 1=49, Defense 2=48}"));
		assertEquals(6, console.server.shown.stream().filter("cancelled"::equals).count());
	}

	@Test
	public void bothCountersAtZeroEndTheGameForTheAttackers() {
		arena();
		type("admin cw startgame");
		// Fifty rounds take both counters from 50 to 0, which ends the game for the attackers;
		// this end also reaches admin and sends him to main, which the timed end does not.
		for (int i = 0; i < 50; i++) {
			type("bob break 20 64 20", "bob break 30 64 30");
		}
		assertTrue(saw("[admin] [CastleWars] The Attackers won the game."));
		assertTrue(saw("admin teleported to 1 64 1"));
		type("admin cw startgame", "bob board", "bob click 0 64 0 [Ranger]");
		assertTrue(saw("bob sees Defend {Defense 1=50, Defense 2=50}"));
		assertTrue(saw("[bob] [CastleWars] No team selected"));
	}

	@Test
	public void noFriendlyFire() {
		arena();
		// carol and dave are both defenders, so a melee hit between them is cancelled, while hits
		// across teams, melee or arrow, go through.
		type("carol hit dave");
		assertTrue(saw("cancelled"));
		console.server.shown.clear();
		type("bob hit carol", "carol shoot bob");
		assertFalse(saw("cancelled"));
		// An arrow counts as coming from its shooter, so dave's shot at a teammate is cancelled
		// too.
		type("dave shoot carol");
		assertTrue(saw("cancelled"));
	}

	@Test
	public void respawnAtTheTeamSelectSpawn() {
		arena();
		// bob and carol go to their team's select spawn, 2 and 3; admin, with no team, gets 0 64
		// 0, which is none of the spawns.
		type("bob respawn", "carol respawn", "admin respawn");
		assertTrue(saw("bob teleported to 2 64 2"));
		assertTrue(saw("carol teleported to 3 64 3"));
		assertTrue(saw("admin teleported to 0 64 0"));
	}

	@Test
	public void quitLeavesTheTeam() {
		arena();
		// The sign reads Assasin exactly as written; its kit fills bob's inventory so that the
		// quit has something to clear.
		type("admin cw startgame", "bob click 0 64 0 [Assasin]");
		StandInPlayer bob = console.server.players.get("bob");
		assertFalse(bob.items.isEmpty());
		type("bob quit");
		assertTrue(bob.items.isEmpty());
		// Only the quitting player's key goes, so carol keeps team 2.
		assertEquals(0, savedConfig().getInt("bob"));
		assertEquals(2, savedConfig().getInt("carol"));
		type("join bob", "bob click 0 64 0 [Ranger]");
		assertTrue(saw("[bob] [CastleWars] No team selected"));
	}

	@Test
	public void teamPlayersCannotDropItemsDuringTheGame() {
		arena();
		// bob drops before the start and teamless admin drops during the game, so neither is
		// cancelled; carol, a defender during the game, is.
		type("bob drop", "admin cw startgame", "admin drop");
		assertFalse(saw("cancelled"));
		type("carol drop");
		assertTrue(saw("cancelled"));
	}

	@Test
	public void theConfigOfOneStartIsReadByTheNext() throws Exception {
		arena();
		console.server.disable();
		console = new Console();
		console.server.enable();
		// The new enable reads the file saved by the first one: bob's team and the block positions
		// survive, so his hit on block two takes it from 50 to 49, and Classes keeps its value.
		type("join admin op", "join bob", "admin cw startgame", "bob break 30 64 30", "bob board");
		assertTrue(saw("bob sees Defend {Defense 1=50, Defense 2=49}"));
		assertTrue(savedConfig().getBoolean("Classes"));
	}
}
