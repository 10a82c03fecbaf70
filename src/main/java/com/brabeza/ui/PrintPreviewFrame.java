/*
 * Builds a window that previews a print job. A scroll pane holds the page preview in the centre, a
 * page navigation bar sits above it and a page setup panel sits on the right, and all three are
 * built around the same job. Construction registers the frame in SPVFrame.previewFrame, places it
 * relative to the main window, closes SPVFrame's message dialog and starts the preview.
 * setPrintJob and updateAll later push a new job or reloaded settings to every part, and
 * applyPageSetup returns the setup panel's result to callers.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

public class PrintPreviewFrame extends JFrame {
        private PageSetupPanel pagePanel = null;
        private PrintPreviewPanel previewPanel = null;
        private PageNavigationBar toolbar = null;
        private ScrollPane scrollPane = null;
        private PrintJob job = null;

        private static final String[] TEXT = decode(new String[] { "", "", "" },
                        new int[] { 14, 58, 21, 43, 121 });

        // strings are stored XOR-encoded with a repeating five-value key
        private static String[] decode(String[] encoded, int[] key)
        {
                String[] decoded = new String[encoded.length];
                for (int n = 0; n < encoded.length; n++)
                {
                        char[] chars = encoded[n].toCharArray();
                        for (int i = 0; i < chars.length; i++)
                        {
                                // The key index wraps with i % key.length, so a string longer than
                                // the key reuses it from the start; with five values, the sixth
                                // char uses key[0] again.
                                chars[i] = (char) (chars[i] ^ key[i % key.length]);
                        }
                        // intern makes equal decoded strings share one instance.
                        decoded[n] = new String(chars).intern();
                }
                return decoded;
        }

        public PrintPreviewFrame(String title, PrintJob printJob) throws HeadlessException {
                super(title);

                // Published in SPVFrame.previewFrame before any child component is built.
                SPVFrame.previewFrame = this;
                job = printJob;

                setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                setIconImage(BrowserLauncher.getIcon());
                
                scrollPane = new ScrollPane();
                
                // The preview gets the scroll pane as well as the job, and is then placed inside
                // that same pane.
                previewPanel = new PrintPreviewPanel(printJob, scrollPane);
                scrollPane.add(previewPanel);
                
                toolbar = new PageNavigationBar(this, previewPanel, printJob);
                pagePanel = new PageSetupPanel(printJob);
                
                Container p = getContentPane();
                p.add(scrollPane, BorderLayout.CENTER);
                p.add(toolbar, BorderLayout.NORTH);
                p.add(pagePanel, BorderLayout.EAST);

                // Positioning reads SPVFrame.instance's location, so the main window must exist
                // before this frame is built.
                positionWindow();
                SPVFrame.messageDialog.dispose();
                
                if (previewPanel != null)
                {
                	// The preview starts only after all three parts are added and the window is
                	// placed and sized.
                	previewPanel.restart();
                }
                
                addComponentListener(new FrameComponentListener(this));
        }

        public boolean applyPageSetup()
		{
        	return pagePanel.apply();
		}
        
        public void refresh()
        {
               	validate();
               	
               	// force the message dialog to vanish
               	SPVFrame.messageDialog.dispose();
               	// Layout is validated and the message dialog disposed before the frame is shown
               	// and the preview repainted.
               	setVisible(true);

               	previewPanel.repaint();
        }
        
        private void positionWindow()
        {
            // Opens the frame 25 pixels right of and below the main window; a main window at (100,
            // 80) puts this one at (125, 105), sized 980 by 700.
            double offset = 25;
            
            Point pt = SPVFrame.instance.getLocation();
        	
        	setLocation((int)(pt.getX() + offset), 
        			(int)(pt.getY() + offset));
        	
        	setSize(980, 700);
        }
       
		public void updateAll()
		{
			// Settings are reloaded into the job first, so the toolbar, setup panel and preview
			// read the fresh values.
			reloadSettings();
			
			if (toolbar != null) toolbar.updateButtons();
			if (pagePanel != null) pagePanel.refresh();
			if (previewPanel != null) previewPanel.restart();
		}
				
		@Override
		public void validate()
		{
			super.validate();
		}
		
		public void setPage(int page)
		{
			if (toolbar != null)
			{
				toolbar.setPage(page);
			}
		}

		public void reloadSettings()
		{
			if (job != null)
			{
				// Passes the job's current data back through setData, so the job's own setData
				// handling runs on it again.
				job.setData(job.getData());
			}
		}
	
		/**
		 * Sets the print job to be displayed
		 * @param printJob
		 */
		public void setPrintJob(PrintJob printJob) {
			// Each part is null-checked, so a part that was never built is skipped rather than
			// failing.
			job = printJob;
			if (pagePanel != null) pagePanel.setOwner(printJob);
			if (previewPanel != null) previewPanel.setPrintJob(printJob);
			if (toolbar != null) toolbar.setPrintJob(printJob);
		}

		public PageSetupPanel getPagePanel() {
			return pagePanel;
		}
}
