package com.elvator.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.activity.HandlerFileActivity;
import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.fragment.ImageFragment;
import com.elvator.chat.sdk.fragment.VideoFragment;
import com.star.sdk.picselection.bean.FileDetails;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Chat files and video as the player sends and opens them in the chat Unity opens, and a FAQ answer's attachment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowClipDecoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {
    private static final File NOTE = new File("src/test/calls/note.txt"), LOG = new File("src/test/calls/crash.log"),
            CLIP = new File("src/test/calls/clip.mp4"), PICKED = new File("src/test/calls/picked.png");
    private static final String FORM = "http://127.0.0.1:18080/files/faq/recovery-form.txt";

    @Test
    public void aPickedFileIsUploadedAndSentAndATypeTheConfigRefusesIsNot() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            run.tap("img_more");
            run.tap("img_file");
            run.pick(NOTE, "text/plain");
            GameRun.idle(4000);
            Message sent = last(chat, "<file");
            assertEquals("note.txt", sent.getFileInfo().getFileName());
            assertEquals(NOTE.length(), (long) sent.getFileInfo().getSize());
            assertArrayEquals(Files.readAllBytes(NOTE.toPath()), fetch(attribute(sent, "src")));
            // sent once the upload ended: the agent answers it
            assertTrue(ChatTest.said(chat).toString(), ChatTest.said(chat).contains("received your file"));
            int shown = messages(chat).size();
            run.tap("img_more");
            run.tap("img_file");
            run.pick(LOG, "text/plain");
            GameRun.idle(1000);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.elvator.chat.sdk.R.id.toastText);
            assertEquals("Only [pdf, txt, docx, xlsx] files can be sent", toast.getText().toString());
            assertEquals(shown, messages(chat).size());
            // the chat opened again reads the file message back from its history as a file
            run.tap("img_back");
            assertTrue(last(ChatTest.openChat(run), "note.txt").isFileMsg());
        }
    }

    @Test
    public void aFileTheAgentSendsIsDownloadedAndHandedToAViewer() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            GameRun.type("editText", "Please send me recovery-form.txt");
            run.tap("img_send");
            GameRun.idle(3000);
            // the agent's file card takes its own width in the agent's bubble
            assertTrue(GameRun.shown("recovery-form.txt").getWidth() > 0);
            Activity opened = run.tapText("recovery-form.txt");
            assertTrue(opened instanceof HandlerFileActivity);
            run.tap("tv_operation");
            GameRun.idle(2000);
            File saved = new File(opened.getCacheDir(), new FileDetails(null, null, "recovery-form.txt", 0L, null, "txt", null, null, null, null).getCacheFileName());
            assertArrayEquals(fetch(FORM), Files.readAllBytes(saved.toPath()));
            run.tap("tv_operation");
            Intent viewer = run.outside();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("com.elvator.gamecenter.sdk.fileprovider", viewer.getData().getAuthority());
        }
    }

    @Test
    public void aFaqAnswersAttachmentOpensForDownload() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            FaqTest.openSearch(run);
            FaqTest.search(run, "recovery form", "rb_faqSearch");
            run.tap("layout_faqItem");
            GameRun.idle(1000);
            Activity opened = run.tapText("recovery-form");
            assertTrue(opened instanceof HandlerFileActivity);
            assertTrue(opened.getIntent().getStringExtra("fileInfo").contains(FORM));
        }
    }

    @Test
    public void aPickedVideoIsUploadedWithItsThumbnailAndPagesAfterAPictureInThePreview() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            run.tap("img_more");
            run.tap("img_picture");
            run.pick(PICKED);
            GameRun.idle(4000);
            run.tap("img_more");
            run.tap("img_picture");
            run.pick(CLIP, "video/mp4");
            GameRun.idle(5000);
            Message video = last(chat, "<video");
            assertArrayEquals(Files.readAllBytes(CLIP.toPath()), fetch(attribute(video, "src")));
            assertEquals("320", attribute(video, "width"));
            assertEquals("2", attribute(video, "duration"));
            assertTrue(fetch(attribute(video, "data-image")).length > 0);
            // the picture's preview pages on to the video
            NPreViewActivity preview = (NPreViewActivity) run.tap("layout_richItem");
            ViewPager pages = preview.findViewById(com.elvator.gamecenter.sdk.R.id.viewpager);
            assertEquals(2, pages.getAdapter().getCount());
            assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof ImageFragment);
            pages.setCurrentItem(1);
            GameRun.idle(500);
            assertTrue(preview.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof VideoFragment && f.getArguments().getString("videoPath") != null));
        }
    }

    private static List<Message> messages(NewChatActivity chat) {
        RecyclerView list = chat.findViewById(com.elvator.gamecenter.sdk.R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(m -> (Message) m).toList();
    }

    /** The chat's last message whose content holds that text. */
    private static Message last(NewChatActivity chat, String text) {
        List<Message> found = messages(chat).stream().filter(m -> m.getContent() != null && m.getContent().contains(text)).toList();
        return found.get(found.size() - 1);
    }

    private static String attribute(Message message, String name) {
        Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(message.getContent());
        assertTrue(message.getContent(), m.find());
        return m.group(1);
    }

    /** What the stand-in serves at that address. */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
