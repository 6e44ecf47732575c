package gg.normetro.bandos.overlay;

import com.google.inject.Inject;

import bandos.tasks.BossTimer;
import bandos.tasks.NpcTracker;
import bandos.tasks.PrayerTracker;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class BandosInfoBox extends OverlayPanel {
    private final SquireBandos plugin;
    private final BossTimer timer;
    private final PrayerTracker listener;
    private final NpcTracker context;
    private final TaskManager taskManager;

    @Inject
    public BandosInfoBox(SquireBandos plugin, NpcTracker npcTracker, PrayerTracker listener, BossTimer bossTimer) {
        this.plugin = plugin;
        this.context = npcTracker;
        this.listener = listener;
        this.taskManager = plugin.getManager();
        this.timer = bossTimer;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin.isPaintDisabled()) return null;

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

        panelComponent.getChildren()
                .add(TitleComponent.builder()
                        .color(ColorScheme.BRAND_ORANGE)
                        .text(labels[0])
                        .build());

        panelComponent.getChildren()
                .add(LineComponent.builder()
                        .left(labels[1])
                        .right(String.valueOf(context.isTargetActive()))
                        .build());

        panelComponent.getChildren()
                .add(LineComponent.builder()
                        .left(labels[2])
                        .right(String.valueOf(context.isPlayerInArea()))
                        .build());

        panelComponent.getChildren()
                .add(LineComponent.builder()
                        .left(labels[3])
                        .right(String.valueOf(context.getDespawnCount()))
                        .build());

        int untilRespawn = Math.max(0, timer.getRespawnTick() - Static.getClient().getTickCount());
        panelComponent.getChildren()
                .add(LineComponent.builder().left(labels[4])
                        .right(String.valueOf(untilRespawn))
                        .build());

        panelComponent.getChildren()
                .add(LineComponent.builder()
                        .left(labels[5])
                        .right(String.valueOf(SpellBook.Standard.BONES_TO_PEACHES.canCast()))
                        .build());

        panelComponent.getChildren()
                .add(LineComponent.builder()
                        .left(labels[6])
                        .right(taskManager.getCurrentTask())
                        .build());

        return super.render(graphics);
    }

    private static String[] labels;

    private static void initLabels() {
        labels = new String[7];
        labels[0] = xorDecode("", "");
        labels[1] = aesDecrypt("", "");
        labels[2] = aesDecrypt("", "");
        labels[3] = aesDecrypt("", "");
        labels[4] = xorDecode("", "");
        labels[5] = aesDecrypt("", "");
        labels[6] = aesDecrypt("", "");
    }

    // Decrypts Base64 input with a key derived from the digest of the passphrase; null on failure.
    private static String aesDecrypt(String base64, String s) {
        try {
            final var digest = MessageDigest.getInstance("")
                    .digest(s.getBytes(StandardCharsets.UTF_8));
            final var spec = new SecretKeySpec(digest, "");
            final var cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            byte[] decoded = Base64.getDecoder()
                    .decode(base64.getBytes(StandardCharsets.UTF_8));
            byte[] plain = cipher.doFinal(decoded);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs each char with the repeating key.
    private static String xorDecode(String base64, String key) {
        base64 = new String(Base64.getDecoder()
                .decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final var sb = new StringBuilder();
        final var keyChars = key.toCharArray();
        int i = 0;
        for (char c : base64.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    static {
        initLabels();
    }
}
