package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;

import javax.swing.JFrame;

public class MainFrame extends JFrame {
        private PageSetupPanel pagePanel = null;
        private PrintPreviewPanel canvas = null;
        private PageNavigationBar toolbar = null;
        private ScrollPane scrollPane = null;
        private PrintJob settings = null;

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
                                chars[i] = (char) (chars[i] ^ key[i % key.length]);
                        }
                        decoded[n] = new String(chars).intern();
                }
                return decoded;
        }

        public MainFrame(String title, PrintJob settings0) throws HeadlessException {
                super(title);

                SPVFrame.mainFrame = this;
                settings = settings0;

                setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                setIconImage(BrowserLauncher.getIcon());
                
                scrollPane = new ScrollPane();
                
                canvas = new PrintPreviewPanel(settings0, scrollPane);
                scrollPane.add(canvas);
                
                toolbar = new PageNavigationBar(this, canvas, settings0);
                pagePanel = new PageSetupPanel(settings0);
                
                Container p = getContentPane();
                p.add(scrollPane, BorderLayout.CENTER);
                p.add(toolbar, BorderLayout.NORTH);
                p.add(pagePanel, BorderLayout.EAST);

                positionWindow();
                SPVFrame.messageDialog.dispose();
                
                if (canvas != null)
                {
                	canvas.restart();
                }
                
                addComponentListener(new FrameComponentListener(this));
        }

        public boolean isPageValid()
		{
        	return pagePanel.apply();
		}
        
        public void refresh()
        {
               	validate();
               	
               	// force the message dialog to vanish
               	SPVFrame.messageDialog.dispose();
               	setVisible(true);

               	canvas.repaint();
        }
        
        private void positionWindow()
        {
            double browserXY = 25;
            
            Point pt = SPVFrame.instance.getLocation();
        	
        	setLocation((int)(pt.getX() + browserXY), 
        			(int)(pt.getY() + browserXY));
        	
        	setSize(980, 700);
        }
       
		public void updateAll()
		{
			reloadSettings();
			
			if (toolbar != null) toolbar.updateButtons();
			if (pagePanel != null) pagePanel.refresh();
			if (canvas != null) canvas.restart();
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
			if (settings != null)
			{
				settings.setData(settings.getData());
			}
		}
	
		/**
		 * Sets settings to be displayed
		 * @param settings0
		 */
		public void applySettings(PrintJob settings0) {
			settings = settings0;
			if (pagePanel != null) pagePanel.setOwner(settings0);
			if (canvas != null) canvas.setDocument(settings0);
			if (toolbar != null) toolbar.setPrintJob(settings0);
		}

		public PageSetupPanel getPagePanel() {
			return pagePanel;
		}
}
